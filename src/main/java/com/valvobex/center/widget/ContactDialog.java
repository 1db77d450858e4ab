/*
 * NormalDialog whose text is ssc_contact_info filled, in order, with the saved customerQQ,
 * customerTEL and wxOfficeNo values ("" when absent); the null negative label leaves just the OK
 * button, which only closes it.
 */
package com.valvobex.center.widget;

import android.content.Context;

import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.SDKUtils;

public class ContactDialog extends NormalDialog {
    public ContactDialog(Context context) {
        super(context, String.format(ResourceHelper.getStringById(context, "ssc_contact_info"),
                SDKUtils.getSP(context, "customerQQ"), SDKUtils.getSP(context, "customerTEL"),
                SDKUtils.getSP(context, "wxOfficeNo")), null, null, ResourceHelper.getStringById(context, "ssc_right_ok"), null);
        setTitle(ResourceHelper.getStringById(context, "ssc_contact_us_title"));
    }
}
