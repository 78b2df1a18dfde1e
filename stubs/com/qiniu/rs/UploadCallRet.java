// Stand-in for the Qiniu SDK's com.qiniu.rs.UploadCallRet: a finished upload with the key and hash
// the server stored the file under.
package com.qiniu.rs;

public class UploadCallRet extends CallRet {
    private final String key;
    private final String hash;

    public UploadCallRet(int statusCode, String response, String key, String hash) {
        super(statusCode, response, null);
        this.key = key;
        this.hash = hash;
    }

    public String getKey() {
        return key;
    }

    public String getHash() {
        return hash;
    }
}
