/*
 * Builds the guide steps for one of three fixed positions and publishes them through data as a
 * list of GuideBean, each pairing a mipmap image with a text. Nothing is cached: every getContent
 * call creates a new list and replaces the LiveData value.
 */
package com.velrivik.marskitchenmobile.maintenance.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.marskitchenmobile.maintenance.R;
import com.velrivik.marskitchenmobile.maintenance.bean.GuideBean;

import java.util.ArrayList;
import java.util.List;

public class ContentVM extends BaseViewModel {
    public MutableLiveData<List<GuideBean>> data = new MutableLiveData<>();
    public ContentVM(Application application) {
        super(application);
    }

    /**
     * Position 0 gives two steps, 1 gives three and 2 gives two. Any other position, such as -1 or
     * 3, falls to default and publishes an empty list rather than keeping the old value.
     */
    public void getContent(int position){
        List<GuideBean> temp = new ArrayList<>();
        switch (position){
            case 0:
                GuideBean guideBean = new GuideBean(R.mipmap.clean_dirt_step_1,"烹调过程中留下的残留食物或汤液经过高温烧结后，粘接在面板上，一般的擦拭很难清理，需要在浸泡后借助软木铲、塑料铲进行铲除，严禁使用金属铲、钢丝球等硬质金属工具以免划伤表面影响外观。");
                GuideBean guideBean1 = new GuideBean(R.mipmap.clean_dirt_step_2,"需定期清理排风装置吸风口处的油污，保持排风顺畅。");
                temp.add(guideBean);
                temp.add(guideBean1);
                break;
            case 1:
                guideBean = new GuideBean(R.mipmap.clean_stainless_step_1,"每次使用后应等灶具冷却后再进行外表面的清洁。清洁时可用毛巾或柔软的布进行擦拭，切勿使用钢丝球等硬质金属工具擦拭，以免影响产品的外表美观。");
                // The second and third steps reuse the first step's image and pass false as an
                // extra constructor argument, unlike every other step here.
                GuideBean guideBean2 = new GuideBean(R.mipmap.clean_stainless_step_1,"擦拭时可用家用的除油剂，不可用强腐蚀的溶剂或过多地使用水，以免损伤或损坏部件。",false);
                GuideBean guideBean3 = new GuideBean(R.mipmap.clean_stainless_step_1,"每次使用后应对灶的吸烟孔外表进行清洁。",false);
                temp.add(guideBean);
                temp.add(guideBean2);
                temp.add(guideBean3);
                break;
            case 2:
                guideBean = new GuideBean(R.mipmap.clean_glass_step_1,"擦拭玻璃时可用玻璃清洁剂，不可使用含乙醇、丙酮、香蕉水等的溶剂，以免破坏整机外观。");
                guideBean2 = new GuideBean(R.mipmap.clean_glass_step_2,"智能屏的清理可选用屏幕清洁剂，切勿使用酒精、湿巾纸以及粗糙纸巾以免损伤屏幕涂层，清理时将屏幕清洁剂喷在纤维布上，轻轻擦拭即可。");
                temp.add(guideBean);
                temp.add(guideBean2);
                break;
            default:
                break;
        }
        data.setValue(temp);
    }
}
