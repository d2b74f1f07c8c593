package com.cyvevel.pea.base.event;

import com.cyvevel.pea.base.loopview.Ads;

import java.util.List;

/**
 * The items of one ad slot: mId is the slot id, mSubKey its title.
 */
public class AdsCallBackEvent {
    public int mId;
    public List<Ads> mAds;
    public String mSubKey;

    public AdsCallBackEvent(int mId, List<Ads> mAds, String mSubKey) {
        this.mId = mId;
        this.mAds = mAds;
        this.mSubKey = mSubKey;
    }
}
