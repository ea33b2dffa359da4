/*
 * Holds city entries grouped into one list per initial letter, each list with its own field,
 * getter and setter, and each entry carrying a name, pinyin and code. The lists have distinct
 * element types, BBean to ZBean, which all extend ABean and add nothing. Code can therefore read
 * any entry as an ABean, while the compiler still rejects, say, a List<CBean> passed to setA.
 * There is no logic beyond storing and returning references.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class CityBean {

    /**
     * Null until setData is called, and every letter lookup below has to go through it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Has fields for 22 letters, A to Z without I, O, U and V, so no list here can hold entries
     * filed under those four letters.
     */
    public static class DataBean {

        /**
         * Each letter field starts null, so callers must handle null as well as an empty list
         * before iterating.
         */
        private List<ABean> A;
        private List<BBean> B;
        private List<CBean> C;
        private List<DBean> D;
        private List<EBean> E;
        private List<FBean> F;
        private List<GBean> G;
        private List<HBean> H;
        private List<JBean> J;
        private List<KBean> K;
        private List<LBean> L;
        private List<MBean> M;
        private List<NBean> N;
        private List<PBean> P;
        private List<QBean> Q;
        private List<RBean> R;
        private List<SBean> S;
        private List<TBean> T;
        private List<WBean> W;
        private List<XBean> X;
        private List<YBean> Y;
        private List<ZBean> Z;

        /**
         * Returns the stored list itself, so edits made through it change this DataBean.
         */
        public List<ABean> getA() {
            return A;
        }

        /**
         * Replaces the reference outright, and passing null clears the letter.
         */
        public void setA(List<ABean> A) {
            this.A = A;
        }

        public List<BBean> getB() {
            return B;
        }

        public void setB(List<BBean> B) {
            this.B = B;
        }

        public List<CBean> getC() {
            return C;
        }

        public void setC(List<CBean> C) {
            this.C = C;
        }

        public List<DBean> getD() {
            return D;
        }

        public void setD(List<DBean> D) {
            this.D = D;
        }

        public List<EBean> getE() {
            return E;
        }

        public void setE(List<EBean> E) {
            this.E = E;
        }

        public List<FBean> getF() {
            return F;
        }

        public void setF(List<FBean> F) {
            this.F = F;
        }

        public List<GBean> getG() {
            return G;
        }

        public void setG(List<GBean> G) {
            this.G = G;
        }

        public List<HBean> getH() {
            return H;
        }

        public void setH(List<HBean> H) {
            this.H = H;
        }

        public List<JBean> getJ() {
            return J;
        }

        public void setJ(List<JBean> J) {
            this.J = J;
        }

        public List<KBean> getK() {
            return K;
        }

        public void setK(List<KBean> K) {
            this.K = K;
        }

        public List<LBean> getL() {
            return L;
        }

        public void setL(List<LBean> L) {
            this.L = L;
        }

        public List<MBean> getM() {
            return M;
        }

        public void setM(List<MBean> M) {
            this.M = M;
        }

        public List<NBean> getN() {
            return N;
        }

        public void setN(List<NBean> N) {
            this.N = N;
        }

        public List<PBean> getP() {
            return P;
        }

        public void setP(List<PBean> P) {
            this.P = P;
        }

        public List<QBean> getQ() {
            return Q;
        }

        public void setQ(List<QBean> Q) {
            this.Q = Q;
        }

        public List<RBean> getR() {
            return R;
        }

        public void setR(List<RBean> R) {
            this.R = R;
        }

        public List<SBean> getS() {
            return S;
        }

        public void setS(List<SBean> S) {
            this.S = S;
        }

        public List<TBean> getT() {
            return T;
        }

        public void setT(List<TBean> T) {
            this.T = T;
        }

        public List<WBean> getW() {
            return W;
        }

        public void setW(List<WBean> W) {
            this.W = W;
        }

        public List<XBean> getX() {
            return X;
        }

        public void setX(List<XBean> X) {
            this.X = X;
        }

        public List<YBean> getY() {
            return Y;
        }

        public void setY(List<YBean> Y) {
            this.Y = Y;
        }

        public List<ZBean> getZ() {
            return Z;
        }

        public void setZ(List<ZBean> Z) {
            this.Z = Z;
        }

        /** A city under its initial: BBean to ZBean are the same shape. */
        public static class ABean {

            /**
             * Inherited unchanged by every letter subclass, so all 22 lists share these three
             * fields and their accessors.
             */
            private String name;
            /**
             * Kept as separate text, and nothing here checks that it matches name or the letter
             * list the entry sits in.
             */
            private String pinyin;
            /**
             * Kept as text, and nothing here checks that codes are unique across letters.
             */
            private String code;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }

        /**
         * Declares nothing, so a BBean behaves exactly like an ABean and only the static type
         * differs. Because a List<BBean> is not a List<ABean>, the result of getB cannot be passed
         * to setA.
         */
        public static class BBean extends ABean {
        }

        public static class CBean extends ABean {
        }

        public static class DBean extends ABean {
        }

        public static class EBean extends ABean {
        }

        public static class FBean extends ABean {
        }

        public static class GBean extends ABean {
        }

        public static class HBean extends ABean {
        }

        /**
         * Follows HBean directly, since no list exists for I.
         */
        public static class JBean extends ABean {
        }

        public static class KBean extends ABean {
        }

        public static class LBean extends ABean {
        }

        public static class MBean extends ABean {
        }

        public static class NBean extends ABean {
        }

        /**
         * Follows NBean directly, since no list exists for O.
         */
        public static class PBean extends ABean {
        }

        public static class QBean extends ABean {
        }

        public static class RBean extends ABean {
        }

        public static class SBean extends ABean {
        }

        public static class TBean extends ABean {
        }

        /**
         * Follows TBean directly, since U and V have no lists.
         */
        public static class WBean extends ABean {
        }

        public static class XBean extends ABean {
        }

        public static class YBean extends ABean {
        }

        public static class ZBean extends ABean {
        }
    }
}
