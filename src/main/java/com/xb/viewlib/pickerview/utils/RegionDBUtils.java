/*
 * Runs region queries against a shared RegionDataBase on a small thread pool and delivers each
 * result to OnCitiesInitListener through a Handler. Each worker builds a Message: what carries the
 * area level, and obj carries either a plain list or a MsgInfo that pairs a parent region with its
 * children, flagged by arg2 == 11. The Handler is built with no Looper argument, so it runs on the
 * looper of the thread that constructed this object. getAllRegionsByGrade instead builds the full
 * three-level tree in an AsyncTask and calls its listener from the background thread.
 */
package com.xb.viewlib.pickerview.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.xb.viewlib.pickerview.model.Region;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 新建地区类型都用该类操作
 */
public class RegionDBUtils {
    public static final int ALL = 0;//查询全部地区
    public static final int PROVINCE = 1;//查询省级信息
    public static final int CITY = 2;//查询市级信息
    public static final int COUNTY = 3;//查询县级信息
    /**
     * Three core threads, up to six in total, with idle extras kept for one second. Threads beyond
     * three start only once the 128-slot queue is full, and execute throws
     * RejectedExecutionException when both are full.
     */
    private ThreadPoolExecutor executor;
    private RegionDataBase commonRegionDb;

    private OnCitiesInitListener onCitiesInitListener;

    public RegionDBUtils(Context context) {
        commonRegionDb = RegionDataBase.getInstance(context);
        executor = new ThreadPoolExecutor(3, 6, 1,
                TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(128));
    }

    /**
     * 获取所有省级信息
     */
    public void initProvince() {
        // Uses region id 1 as the parent id, so this loads rows whose parent_id is 1, the same
        // rows findProvinceRegions selects. With no parent region, the result arrives as a plain
        // list.
        InitCitiesRunnable targetRunnable = new InitCitiesRunnable(1, PROVINCE);
        executor.execute(targetRunnable);
    }

    /**
     * 获取该省级的所有市级信息
     *
     * @param parentRegion
     * @param areaLevel
     */
    public void initCities(Region parentRegion, int areaLevel) {
        // parentRegion must be non-null because its id is read in the runnable's constructor. The
        // reply wraps the parent with its children so the listener knows which parent they belong
        // to.
        InitCitiesRunnable targetRunnable = new InitCitiesRunnable(parentRegion, areaLevel);
        executor.execute(targetRunnable);
    }

    /**
     * 通过关键字获取ID
     * 使用模糊搜索
     */
    public void initSearchCities(String city, int areaLevel) {
        // The level is only echoed back in msg.what; the search matches city against name or
        // pinyin at every level.
        SearchCitiesRunnable targetRunnable = new SearchCitiesRunnable(city, areaLevel);
        executor.execute(targetRunnable);
    }

    /**
     * 获取所有城市数据
     */
    public void initAllCities() {
        InitAllCitiesRunnable targetRunnable = new InitAllCitiesRunnable();
        executor.execute(targetRunnable);
    }

    public void setOnCitiesInitListener(OnCitiesInitListener onCitiesInitListener) {
        this.onCitiesInitListener = onCitiesInitListener;
    }

    /**
     * 数据库回收 释放
     */
    public void destroy() {
        // getInstance hands out one shared RegionDataBase, so this closes it for every
        // RegionDBUtils using it. Its query methods fall back to getReadableDatabase when their
        // handle is not open.
        if (commonRegionDb != null) {
            commonRegionDb.destroyInstance();
        }
    }

    private class InitCitiesRunnable implements Runnable {
        private int regionId;
        private int areaLevel;
        private Region parentRegion;

        public InitCitiesRunnable(int regionId, int areaLevel) {
            this.regionId = regionId;
            this.areaLevel = areaLevel;
        }

        public InitCitiesRunnable(Region parentRegion, int areaLevel) {
            this.parentRegion = parentRegion;
            this.regionId = parentRegion.getId();
            this.areaLevel = areaLevel;
        }

        @Override
        public void run() {
            // A failed query is printed and swallowed, so no message is sent and the listener is
            // never called for that request.
            try {
                ArrayList<Region> list = commonRegionDb.findCityRegions(regionId);
                Message msg = new Message();
                msg.what = areaLevel;
                if (parentRegion != null) {
                    MsgInfo msgInfo = new MsgInfo();
                    msgInfo.setParentRegion(parentRegion);
                    msgInfo.setChildRegionList(list);
                    msg.obj = msgInfo;
                    msg.arg2 = 11;
                } else {
                    msg.obj = list;
                    msg.arg2 = -1;
                }
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private class InitAllCitiesRunnable implements Runnable {
        private int areaLevel = ALL;

        public InitAllCitiesRunnable() {
        }

        @Override
        public void run() {
            try {
                ArrayList<Region> list = commonRegionDb.findAllRegions();
                Message msg = new Message();
                // arg2 stays at its default 0, so the handler takes the plain-list branch.
                msg.what = areaLevel;
                msg.obj = list;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private class SearchCitiesRunnable implements Runnable {
        private String city;
        private int areaLevel;

        public SearchCitiesRunnable(String city, int areaLevel) {
            this.city = city;
            this.areaLevel = areaLevel;
        }

        @Override
        public void run() {
            try {
                ArrayList<Region> list = commonRegionDb.findRegionsFromSearch(city);
                Message msg = new Message();
                msg.what = areaLevel;
                msg.obj = list;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Region parentRegion = null;
            ArrayList<Region> childRegionList = new ArrayList<>();
            // 11 marks a MsgInfo payload. Any other arg2 means obj is the list itself, which is
            // passed on with a null parent.
            if (msg.arg2 == 11) {
                MsgInfo msgInfo = (MsgInfo) msg.obj;
                parentRegion = msgInfo.getParentRegion();
                childRegionList = msgInfo.getChildRegionList();
            } else {
                childRegionList = (ArrayList<Region>) msg.obj;
            }
            // The listener is read when the message is handled, so one set after the request was
            // queued still receives it; with no listener set, the result is dropped.
            if (onCitiesInitListener != null)
                onCitiesInitListener.getCitys(parentRegion, childRegionList, msg.what);
        }
    };


    private class MsgInfo {
        private Region parentRegion;
        private ArrayList<Region> childRegionList;

        public MsgInfo() {
        }

        public Region getParentRegion() {
            return parentRegion;
        }

        public void setParentRegion(Region parentRegion) {
            this.parentRegion = parentRegion;
        }

        public ArrayList<Region> getChildRegionList() {
            return childRegionList;
        }

        public void setChildRegionList(ArrayList<Region> childRegionList) {
            this.childRegionList = childRegionList;
        }
    }

    /**
     * Loads the provinces (parent id 1), then the children of each province and of each city, with
     * one query per region. cityList.get(i) belongs to province i, and countryList.get(i).get(j)
     * belongs to city j of that province. All three callbacks run on the AsyncTask's background
     * thread, with allProvinces called before the rest of the tree is built.
     */
    public void getAllRegionsByGrade(final GetAllRegionsByGradeListener allRegionsListener) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ArrayList<Region> resultProvinces = commonRegionDb.findCityRegions(PROVINCE);
                if (resultProvinces != null) {
                    allRegionsListener.allProvinces(resultProvinces);
                } else {
                    resultProvinces = new ArrayList<>();
                }

                ArrayList<ArrayList<Region>> resultCityList = new ArrayList<>();
                ArrayList<ArrayList<ArrayList<Region>>> resultCountryList = new ArrayList<>();

                for (Region province : resultProvinces) {
                    ArrayList<Region> cities = commonRegionDb.findCityRegions(province.getId());
                    ArrayList<ArrayList<Region>> country = new ArrayList<>();
                    resultCityList.add(cities);

                    for (Region city : cities) {
                        ArrayList<Region> countries = commonRegionDb.findCityRegions(city.getId());
                        country.add(countries);
                    }
                    resultCountryList.add(country);
                }
                allRegionsListener.allCities(resultCityList);
                allRegionsListener.allCountry(resultCountryList);
                return null;
            }
        }.execute();
    }

    public interface GetAllRegionsByGradeListener {
        void allProvinces(ArrayList<Region> provinceList);

        void allCities(ArrayList<ArrayList<Region>> cityList);

        void allCountry(ArrayList<ArrayList<ArrayList<Region>>> countryList);
    }

    public interface OnCitiesInitListener {
        void getCitys(Region parent, ArrayList<Region> resultCities, int areaLevel);
    }
}
