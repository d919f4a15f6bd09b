/*
 * Loads the method.json asset, parses it with Gson into MethodData, picks one category by an
 * integer type and flattens it into MethodGroup rows for data. getJson reads the asset text,
 * getData runs the parsing and selection through an RxJava Maybe, and createMethodData turns each
 * entry into a header row followed by its question-and-answer rows. The file is read and parsed
 * again on every getData call.
 */
package com.velrivik.marskitchenmobile.maintenance.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.marskitchenmobile.maintenance.bean.MethodContent;
import com.velrivik.marskitchenmobile.maintenance.bean.MethodData;
import com.velrivik.marskitchenmobile.maintenance.bean.MethodGroup;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MaintenanceMethodVM extends BaseViewModel {
    public MutableLiveData<List<MethodGroup>> data = new MutableLiveData<>();
    private static final String TAG = "MaintenanceMethodVM";

    public MaintenanceMethodVM(Application application) {
        super(application);
    }

    /**
     * Maybe.just evaluates getJson immediately on the calling thread, so only the Gson parse in
     * map runs on the io scheduler. The result arrives on the main thread, where setValue is
     * allowed.
     */
    public void getData(final int type){
        Maybe.just(getJson("method.json",getApplication()))
                .map(new Function<String, MethodData>() {
                    @Override
                    public MethodData apply(String s) throws Exception {
                        Gson gson = new Gson();
                        return gson.fromJson(s,MethodData.class);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MethodData>() {
                    @Override
                    public void accept(MethodData methodData) throws Exception {
                        List<MethodGroup> methodGroups = null;
                        // Type 0 takes getStove, 1 takes getHood, 2 takes getSteamer and 3 takes
                        // getFirewall. Any other value leaves methodGroups null.
                        switch (type){
                            case 0:
                                methodGroups = createMethodData(methodData.getStove());
                                break;
                            case 1:
                                methodGroups = createMethodData(methodData.getHood());
                                break;
                            case 2:
                                methodGroups = createMethodData(methodData.getSteamer());
                                break;
                            case 3:
                                methodGroups = createMethodData(methodData.getFirewall());
                                break;
                            default:
                                break;
                        }
                        Log.d(TAG,"methodGroups.size():" + (methodGroups == null ? 0 : methodGroups.size()));
                        // A null or empty result is only logged, so observers keep whatever list
                        // data last held.
                        if (methodGroups != null && methodGroups.size() > 0){
                            data.setValue(methodGroups);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Any error from the parse stage ends here and is only logged, and data is not
                    // updated.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG,"throwable:" + throwable);
                    }
                });
    }

    /**
     * readLine drops line endings, so the lines are joined with nothing between them. On
     * IOException the stack trace is printed and the text read so far, possibly empty, is
     * returned.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * For example, two entries with three and one content items give six rows: a header, three
     * contents, a header and one content. A null or empty list returns an empty list.
     */
    private List<MethodGroup> createMethodData(List<MethodData.MethodBean> bean){
        List<MethodGroup> temp = new ArrayList<>();
        if (bean != null && bean.size() > 0){
            for (MethodData.MethodBean methodBean:bean) {
                MethodGroup header = new MethodGroup(true,methodBean.getFailure());
                temp.add(header);
                for (MethodData.ContentBean contentBean:methodBean.getContent()) {
                    MethodGroup content = new MethodGroup(new MethodContent(contentBean.getQuestion(),contentBean.getAnswer()));
                    temp.add(content);
                }
            }
        }
        return temp;
    }
}
