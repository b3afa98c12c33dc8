/*
 * Fluent builder: setMethod and setExtra write into a RequestParamBuilder, setSignature stores the
 * signature, and build creates a RequestParams and fills it through copyTo.
 */
package pay.network;

import com.melrafen.pay.core.PayMethod;
import com.melrafen.pay.model.bean.RequestParamBuilder;

public class RequestParamsBuilder {

    RequestParamBuilder params = new RequestParamBuilder();
    String signature;

    public RequestParams build(){
        RequestParams requestParams = new RequestParams();
        copyTo(requestParams);
        return requestParams;
    }

    public RequestParamsBuilder setMethod(PayMethod method){
        this.params.setPayMethod(method.getMethod());
        return this;
    }

    public RequestParamsBuilder setExtra(Object extra){
        this.params.setValue(extra);
        return this;
    }

    public RequestParamsBuilder setSignature(String signature){
        this.signature = signature;
        return this;
    }

    public void copyTo(RequestParams another){
        // The same RequestParamBuilder object is shared, not copied, so later setMethod or
        // setExtra calls on this builder also change every RequestParams it has already built.
        another.params = this.params;
        another.signature = this.signature;
    }
}
