/*
 * Turns CloudConfigManager updates into LiveData. The view model registers a listener when it is
 * built and removes it in onCleared. Each server config delivered to the listener posts true, so
 * observers get a signal to re-read the config rather than the config itself.
 */
package com.telsavio.telsavio.cloud;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.bribeza.networklibrary.common.util.ResultListener;

import adolescent.AdConfig;

public class CloudConfigViewModel extends AndroidViewModel {
    //云配置更新监听
    private ResultListener<AdConfig> listener = new ResultListener<AdConfig>() {
        @Override
        public void onResult(AdConfig... result) {
            //发出订阅云控更新的通知
            getUpdated().postValue(true);
        }
    };
    private MutableLiveData<Boolean> updated = new MutableLiveData<>();

    public CloudConfigViewModel(Application application) {
        super(application);
        //订阅云配置更新
        CloudConfigManager.getInstance().addListener(listener);
    }

    public MutableLiveData<Boolean> getUpdated() {
        return updated;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Without this removal, the singleton's listener list would keep this view model reachable
        // after it is cleared.
        CloudConfigManager.getInstance().removeListener(listener);
    }
}
