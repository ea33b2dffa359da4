/*
 * The top level is a list rather than a single object: each DataBean in data is a group with a
 * status, a titlea heading and a lista of ListaBean entries. Each entry holds thirteen string
 * values covering two states, a tip, a b_min and b_max pair, a hot value, an id, title and
 * description, and four jump_ values. Every value has a plain getter and setter with no checks.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class TaskTopNewBean {

    /**
     * Unlike the wrappers that hold one DataBean, this is a list, which is null until setData runs
     * and may be empty.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String status;
        private String titlea;
        /**
         * Stays null, not an empty list, until setLista runs.
         */
        private List<ListaBean> lista;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitlea() {
            return titlea;
        }

        public void setTitlea(String titlea) {
            this.titlea = titlea;
        }

        public List<ListaBean> getLista() {
            return lista;
        }

        public void setLista(List<ListaBean> lista) {
            this.lista = lista;
        }

        public static class ListaBean {

            /**
             * description_state and tip_state are strings, not booleans, so callers compare their
             * text.
             */
            private String description_state;
            /**
             * jump_type is a string code; choosing a target from it and from jump_url is left to
             * the caller.
             */
            private String jump_type;
            private String tip_state;
            private String tip;
            /**
             * b_max and b_min are separate strings with no check that min is not above max; parse
             * both before comparing, since as text "9" is greater than "10".
             */
            private String b_max;
            private String b_min;
            private String hot;
            private String title;
            private String description;
            private String jump_desc;
            private String jump_url;
            /**
             * The id is a string and the class defines no equals or hashCode, so two entries with
             * the same id are still distinct objects.
             */
            private String id;
            private String jump_explain;

            public String getDescription_state() {
                return description_state;
            }

            public void setDescription_state(String description_state) {
                this.description_state = description_state;
            }

            public String getJump_type() {
                return jump_type;
            }

            public void setJump_type(String jump_type) {
                this.jump_type = jump_type;
            }

            public String getTip_state() {
                return tip_state;
            }

            public void setTip_state(String tip_state) {
                this.tip_state = tip_state;
            }

            public String getTip() {
                return tip;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            public String getB_max() {
                return b_max;
            }

            public void setB_max(String b_max) {
                this.b_max = b_max;
            }

            public String getB_min() {
                return b_min;
            }

            public void setB_min(String b_min) {
                this.b_min = b_min;
            }

            public String getHot() {
                return hot;
            }

            public void setHot(String hot) {
                this.hot = hot;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getJump_desc() {
                return jump_desc;
            }

            public void setJump_desc(String jump_desc) {
                this.jump_desc = jump_desc;
            }

            public String getJump_url() {
                return jump_url;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getJump_explain() {
                return jump_explain;
            }

            public void setJump_explain(String jump_explain) {
                this.jump_explain = jump_explain;
            }
        }
    }
}
