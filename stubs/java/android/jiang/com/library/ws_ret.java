/* Stand-in for the maker's network library (not served): a failed API call's status and message. */
package android.jiang.com.library;

public class ws_ret {
    private final int status;
    private final String msg;

    public ws_ret(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
}
