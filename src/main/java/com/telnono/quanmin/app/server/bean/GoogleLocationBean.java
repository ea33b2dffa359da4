/*
 * Read-only chain: results, each with a list of address components that carry a long_name; the
 * class has no setters or constructors, so nothing in it assigns these fields.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class GoogleLocationBean {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {

        private List<AddressComponentsBean> address_components;

        public List<AddressComponentsBean> getAddress_components() {
            return address_components;
        }

        public static class AddressComponentsBean {

            private String long_name;

            public String getLong_name() {
                return long_name;
            }
        }
    }
}
