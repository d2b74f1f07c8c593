/*
 * Settings reply whose data field lists SettingDatasModel entries alongside status and msg.
 */
package com.cyvevel.pea.api.data;

import com.cyvevel.pea.api.BaseAPIResponse;
import com.cyvevel.pea.base.model.SettingDatasModel;

import java.util.List;

public class SettingsModel extends BaseAPIResponse {
    public List<SettingDatasModel> data;
}
