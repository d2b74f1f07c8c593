/*
 * Reply to getAd. It carries its own status and msg rather than extending BaseAPIResponse, plus an
 * AdData that holds an ad type and an AdDataInfo with three position ids.
 */
package com.cyvevel.pea.api.data.ad;

public class NewAdResponse {
    public int status;
    public String msg;

    public AdData getData() {
        return data;
    }

    public void setData(AdData data) {
        this.data = data;
    }

    private AdData data;

    public class AdData{
        /**
         * ad_type is a plain int, so a reply without it leaves 0.
         */
        private int ad_type;

        public int getAd_type() {
            return ad_type;
        }

        public void setAd_type(int ad_type) {
            this.ad_type = ad_type;
        }

        public AdDataInfo getAd_info() {
            return ad_info;
        }

        public void setAd_info(AdDataInfo ad_info) {
            this.ad_info = ad_info;
        }

        private AdDataInfo ad_info;

    }
    /**
     * The three ids are kept as strings, and each one is null when the reply omits it.
     */
    public class AdDataInfo{
        private String img_position_id;
        private String position_id;
        private String video_position_id;

        public String getImg_position_id() {
            return img_position_id;
        }

        public void setImg_position_id(String img_position_id) {
            this.img_position_id = img_position_id;
        }

        public String getPosition_id() {
            return position_id;
        }

        public void setPosition_id(String position_id) {
            this.position_id = position_id;
        }

        public String getVideo_position_id() {
            return video_position_id;
        }

        public void setVideo_position_id(String video_position_id) {
            this.video_position_id = video_position_id;
        }
    }
}
