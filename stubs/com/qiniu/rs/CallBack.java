// Stand-in for the Qiniu SDK's com.qiniu.rs.CallBack: upload progress and outcome, delivered on
// the main thread.
package com.qiniu.rs;

public abstract class CallBack {

    public abstract void onProcess(long current, long total);

    public abstract void onSuccess(UploadCallRet ret);

    public abstract void onFailure(CallRet ret);
}
