package qcom.zhouyou.http.request;

/** Stand-in for RxEasyHttp's POST request: as GetRequest, with the params in a form body. */
public class PostRequest extends GetRequest {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected boolean isPost() {
        return true;
    }
}
