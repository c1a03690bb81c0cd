/*
 * Models the region tree in three nested levels, province, city and county, where each level has a
 * name and a list of the next level down, and only counties carry codes. Every level implements
 * Serializable so that a whole list can travel in a Bundle. Any type added to the tree must also
 * be Serializable, or writing the Bundle fails with an exception.
 */
package com.quatafen.shoptask.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A province with its cities and their counties. Serializable, as the address dialog receives the
 * list in a Bundle.
 */
public class RegionEntity implements Serializable {

    private String name;
    /**
     * Provinces and cities carry no code of their own, so a picker takes codes from the county
     * level; the list is null if the data omits it.
     */
    private List<ChildrenBeanX> children;

    public String getName() {
        return name;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    /**
     * A city with its counties.
     */
    public static class ChildrenBeanX implements Serializable {

        private String name;
        private List<ChildrenBean> children;

        public String getName() {
            return name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * A county: its code, its city's code (pcode) and its full name (mergeName).
         */
        public static class ChildrenBean implements Serializable {

            private String name;
            private String code;
            private String pcode;
            private String mergeName;

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }

            public String getPcode() {
                return pcode;
            }

            public String getMergeName() {
                return mergeName;
            }
        }
    }
}
