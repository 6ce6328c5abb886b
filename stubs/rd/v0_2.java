// Stand-in for Checkout's RequestListener (see Billing): onSuccess(result), onError(code, exception).
package rd;

public interface v0_2<R> {
    void onSuccess(R result);

    void h(int errorCode, Exception e);
}
