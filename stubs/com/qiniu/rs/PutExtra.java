// Stand-in for the Qiniu SDK's com.qiniu.rs.PutExtra: extra form fields sent with an upload.
package com.qiniu.rs;

import java.util.Map;

public class PutExtra {
    public Map<String, String> params;
}
