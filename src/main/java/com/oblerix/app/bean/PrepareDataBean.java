/*
 * Models the answer of the preview/review "soon" requests as an envelope of code, message and
 * data, where data wraps a list of material items. Each item carries an id, a type, a video URL, a
 * class name and a long begin time. All members are read-only through getters.
 */
package com.oblerix.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * preview/soon、review/soon 的返回：即将上课的物料
 */
public class PrepareDataBean {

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

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Unlike the envelope and DataBean, this item is Serializable, so a single material can be
         * passed on its own. PrepareDataBean2's ChildBean extends it, which lets soon and history
         * materials be handled as one type.
         */
        public static class ListBean implements Serializable {
            private int id;
            private int type;
            private String video_url;
            private String class_num_name;
            private long begin_time;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getClass_num_name() {
                return class_num_name;
            }

            public long getBegin_time() {
                return begin_time;
            }
        }
    }
}
