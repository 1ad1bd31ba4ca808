/*
 * Models the answer of the preview/review "history" requests: each list entry pairs a parent
 * describing a past class (system name, class name, begin time) with the child materials of that
 * class. Every nested class is Serializable, so the whole response can be put into an Intent extra
 * as one object. All members are read-only through getters.
 */
package com.oblerix.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * preview/history、review/history 的返回：往期课程及其物料。整个对象作为 Intent extra 传递。
 */
public class PrepareDataBean2 implements Serializable {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Each nested class must stay Serializable, because Java serialization of the response throws
     * NotSerializableException as soon as it reaches an object whose class does not implement it.
     */
    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private ParentBean parent;
            /**
             * Holds the materials of the class that parent describes; ChildBean adds nothing to
             * the soon-list item, so code written for PrepareDataBean items accepts these children
             * unchanged.
             */
            private List<ChildBean> child;

            public ParentBean getParent() {
                return parent;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            public static class ParentBean implements Serializable {
                private String system_name;
                private String class_num_name;
                private long begin_time;

                public String getSystem_name() {
                    return system_name;
                }

                public String getClass_num_name() {
                    return class_num_name;
                }

                public long getBegin_time() {
                    return begin_time;
                }
            }

            /**
             * A material of the class: the same ITEM as the soon lists.
             */
            public static class ChildBean extends PrepareDataBean.DataBean.ListBean {
            }
        }
    }
}
