package request;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import callback.HttpCallback;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import pay.network.HttpManager;

/** One quick-pay POST: form fields, optional file parts and headers, with its own time-outs. */
public class RequestCall {
    private final String url;
    private final Map<String, String> params;
    private final Map<String, Object[]> files;
    private final Map<String, String> headers;
    private long connTimeout;
    private long readTimeout;
    private long writeTimeout;

    public RequestCall(String url, Map<String, String> params, Map<String, Object[]> files, Map<String, String> headers) {
        this.url = url;
        this.params = params;
        this.files = files;
        this.headers = headers;
    }

    public RequestCall connTimeout(long millis) {
        this.connTimeout = millis;
        return this;
    }

    public RequestCall readTimeout(long millis) {
        this.readTimeout = millis;
        return this;
    }

    public RequestCall writeTimeout(long millis) {
        this.writeTimeout = millis;
        return this;
    }

    public Call buildCall() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    multipart.addFormDataPart(e.getKey(), e.getValue());
                }
            }
            for (Map.Entry<String, Object[]> e : files.entrySet()) {
                multipart.addFormDataPart(e.getKey(), (String) e.getValue()[0],
                        RequestBody.create(MediaType.parse("application/octet-stream"), (byte[]) e.getValue()[1]));
            }
            body = multipart.build();
        }
        Request.Builder request = new Request.Builder().url(url).post(body);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            request.header(e.getKey(), e.getValue());
        }
        OkHttpClient client = HttpManager.getInstance().getClient().newBuilder()
                .connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS).build();
        return client.newCall(request.build());
    }

    public void execute(HttpCallback callback) {
        HttpManager.getInstance().enqueue2(this, callback);
    }
}
