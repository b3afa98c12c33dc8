/*
 * Carries request parameters and a signature; getParams rebuilds the map from the parameter
 * builder on each call.
 */
package pay.network;

import com.melrafen.pay.model.bean.RequestParamBuilder;

import java.util.Map;

public class RequestParams {

    public RequestParamBuilder params = new RequestParamBuilder();
    String signature;

    RequestParams() {}

    public Map<String, String> getParams(){
        return params.buildParams();
    }
}
