/*
 * Exposes city list, city info and city search to callers by forwarding each request to a
 * CityRepository and passing the result, unchanged, to the caller's own callback type. Only the
 * list callbacks have an onError path; the info and search callbacks receive success alone. The
 * two static relay classes do the same forwarding as named classes whose callback field is set
 * after construction.
 */
package com.velralio.android.minsu.interactor;

import com.velralio.android.minsu.exception.ErrorBundle;
import com.velralio.android.minsu.interactor.repo.CityRepository;
import com.velralio.android.minsu.request.CitySearchReq;
import com.velralio.android.minsu.request.GetCityInfoReq;
import com.velralio.android.minsu.request.NewGetCityListReq;
import com.velralio.android.minsu.response.GetAllCityListResp;
import com.velralio.android.minsu.response.GetCityInfoResp;
import com.velralio.android.minsu.response.GetCityListResp;
import com.velralio.android.minsu.response.SearchCityResp;

public class CityInteractor {

    /**
     * Set once in the constructor; every method delegates to it, so it must not be null.
     */
    private CityRepository repository;

    public interface OnGetCityListCallback {

        void onSuccess(GetCityListResp resp);

        void onError(ErrorBundle bundle);
    }

    public interface OnGetCityInfoCallback {

        void onSuccess(GetCityInfoResp resp);
    }

    public interface OnSearchCityCallback {

        void onSuccess(SearchCityResp resp);
    }

    public interface OnGetAllCityListCallback {

        void onSuccess(GetAllCityListResp resp);

        void onError(ErrorBundle bundle);
    }

    public CityInteractor(CityRepository repository) {
        this.repository = repository;
    }

    /**
     * Wraps the caller's callback in a repository callback, so success and error each reach the
     * caller with the same object the repository produced.
     */
    public void getCityList(NewGetCityListReq req, final OnGetCityListCallback callback) {
        repository.getCityList(req, new CityRepository.OnGetCityListCallback() {
            @Override
            public void onSuccess(GetCityListResp resp) {
                callback.onSuccess(resp);
            }

            @Override
            public void onError(ErrorBundle bundle) {
                callback.onError(bundle);
            }
        });
    }

    /**
     * Only success is forwarded, because neither callback interface involved here has an error
     * method.
     */
    public void getCityInfo(GetCityInfoReq req, final OnGetCityInfoCallback callback) {
        repository.getCityInfo(req, new CityRepository.OnGetCityInfoCallback() {
            @Override
            public void onSuccess(GetCityInfoResp resp) {
                callback.onSuccess(resp);
            }
        });
    }

    public void searchCity(CitySearchReq req, final OnSearchCityCallback callback) {
        repository.searchCity(req, new CityRepository.OnSearchCityCallback() {
            @Override
            public void onSuccess(SearchCityResp resp) {
                callback.onSuccess(resp);
            }
        });
    }

    /**
     * The callback field starts unset and must be assigned before the repository calls onSuccess,
     * or the call fails with a NullPointerException.
     */
    static class CityInfoCallbackRelay implements CityRepository.OnGetCityInfoCallback {
        CityInteractor.OnGetCityInfoCallback callback;

        @Override
        public void onSuccess(GetCityInfoResp resp) {
            callback.onSuccess(resp);
        }
    }

    /**
     * Like CityInfoCallbackRelay, but also forwards the ErrorBundle for failures; callback must be
     * assigned before either method runs.
     */
    static class AllCityListCallbackRelay implements CityRepository.OnGetAllCityListCallback {
        CityInteractor.OnGetAllCityListCallback callback;

        @Override
        public void onSuccess(GetAllCityListResp resp) {
            callback.onSuccess(resp);
        }

        @Override
        public void onError(ErrorBundle bundle) {
            callback.onError(bundle);
        }
    }
}
