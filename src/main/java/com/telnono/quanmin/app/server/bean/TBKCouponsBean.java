/*
 * Three-level wrapper in which getData().getResults().getTbk_favorites() yields a list of entries,
 * each pairing a favorites id with its title. Any level is null until set, so a caller walking the
 * chain needs a null check at each step.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class TBKCouponsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ResultsBean results;

        public ResultsBean getResults() {
            return results;
        }

        public void setResults(ResultsBean results) {
            this.results = results;
        }

        public static class ResultsBean {

            private List<TbkFavoritesBean> tbk_favorites;

            public List<TbkFavoritesBean> getTbk_favorites() {
                return tbk_favorites;
            }

            public void setTbk_favorites(List<TbkFavoritesBean> tbk_favorites) {
                this.tbk_favorites = tbk_favorites;
            }

            /**
             * The class defines no equals or hashCode, so two entries with the same favorites_id
             * are still distinct objects to a set or list lookup.
             */
            public static class TbkFavoritesBean {

                private String favorites_id;
                private String favorites_title;

                public String getFavorites_id() {
                    return favorites_id;
                }

                public void setFavorites_id(String favorites_id) {
                    this.favorites_id = favorites_id;
                }

                public String getFavorites_title() {
                    return favorites_title;
                }

                public void setFavorites_title(String favorites_title) {
                    this.favorites_title = favorites_title;
                }
            }
        }
    }
}
