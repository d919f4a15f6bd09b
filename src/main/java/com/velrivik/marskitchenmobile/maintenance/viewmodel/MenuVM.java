/*
 * Builds the cleaning guide for one kitchen appliance as an ordered list of text-and-image steps
 * and publishes it through a LiveData field that observers watch. A caller passes the appliance
 * name to getAboutData, which picks the matching step set and posts a new list that replaces
 * whatever was there before.
 */
package com.velrivik.marskitchenmobile.maintenance.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.velrivik.business.basemvvm.BaseViewModel;
import com.velrivik.marskitchenmobile.maintenance.R;
import com.velrivik.marskitchenmobile.maintenance.bean.GuideBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述 菜单VM
 */
public class MenuVM extends BaseViewModel {
    /**
     * Holds the latest guide list. It stays null until getAboutData has run once, and each call
     * posts a fresh list rather than changing the old one.
     */
    public MutableLiveData<List<GuideBean>> data = new MutableLiveData<>();

    public MenuVM(Application application) {
        super(application);
    }

    /**
     * Matches father exactly against four appliance names (stove, steam oven, oil box, range
     * hood), and list order is the step order shown. Any other value, null included, matches no
     * branch, so observers receive an empty list rather than no update.
     */
    public void getAboutData(String father) {
        List<GuideBean> item = new ArrayList<>();
        if (TextUtils.equals("灶具", father)) {
            GuideBean first = new GuideBean();
            first.guideContent = "火盖清洁：灶具使用完成后，待火盖冷却，取下内外环火盖，清洁火盖孔内异物，防止长时间使用导致火盖内积有异物影响灶具正常点火效果。";
            first.resId = R.mipmap.clean_stove_step_1;
            item.add(first);
            GuideBean second = new GuideBean();
            // The appliance name is prefixed to the second and third stove steps, so with father
            // "灶具" this text begins "灶具台面清洁".
            second.guideContent = father + "台面清洁：烹调过程中留下的残留食物或汤液经过高温烧结后，可能粘结在面板上，在擦拭过程中先喷洒清洁剂，待软化污垢后使用软质清洁工具进行清除，清除后用抹布进行擦拭表面。";
            second.resId = R.mipmap.clean_stove_step_2;
            item.add(second);
            GuideBean third = new GuideBean();
            third.guideContent = father + "锅支架清洁：使用灶具完成后，对锅支架进行清洁，待锅支架冷却后，使用抹布对锅支架进行清理，清除表面污垢后放入原位。";
            third.resId = R.mipmap.clean_stove_step_3;
            item.add(third);
        } else if (TextUtils.equals("蒸箱", father)) {
            GuideBean first = new GuideBean();
            first.resId = R.mipmap.clean_steam_step_1;
            first.guideContent = "为避免烫伤，需等蒸箱完全冷却后方可清洁。清理时请先取出水箱，将水倒掉并擦拭干净，再将蒸盘、接油盘、蒸架取出清理并擦干。可使用布或中性清洁剂清理蒸箱内部、顶部及水箱座，并使用清洁海绵或吸湿力强的软布擦干蒸箱内部残留的水分和其他物质，关门前请确保蒸箱内部已完全干透。";
            item.add(first);
            GuideBean second = new GuideBean();
            second.resId = R.mipmap.clean_steam_step_2;
            second.guideContent = "清理蒸箱门封条，可用软布或清洁海绵加温水擦拭，切勿使用清洁剂。蒸箱玻璃门可使用玻璃清洁剂和软布清洁，切勿使用锋利的金属、刮刀等清理蒸箱的玻璃门，否则可能会损伤玻璃，导致其破碎。";
            item.add(second);
            GuideBean thind = new GuideBean();
            thind.guideContent = "如果使用的水质很硬，蒸箱在使用一段时间后，蒸箱的发热盘及周边会产生水垢，可使用少量醋、柠檬酸或小苏打定期清除水垢，清理完成后及时使用清水擦拭干净。如果长时间不使用蒸箱，应先对其彻底清洁，并擦拭干净，避免产生异味。";
            thind.resId = R.mipmap.clean_steam_step_3;
            item.add(thind);
        } else if (TextUtils.equals("油盒", father)) {
            GuideBean first = new GuideBean();
            first.resId = R.mipmap.clean_oil_step_1;
            first.guideContent = "长时间的使用，会造成油盒内积有大量油污，根据个人使用频率情况定期检查油盒内油污情况，一般建议15天左右检查一次油盒内油污情况。";
            item.add(first);
            GuideBean second = new GuideBean();
            second.resId = R.mipmap.clean_oil_step_1;
            second.guideContent = "若油污已经超过集油盒的⅔以上，请进行及时清洁，在清洁过程中，将集油盒内油污倒掉，喷洒洗洁精清洁集油盒内部的残余油污，清洁完成后放入机器内。";
            item.add(second);
            GuideBean third = new GuideBean();
            third.resId = R.mipmap.clean_oil_step_1;
            third.guideContent = "应定期对底部的集油盒进行清洗，以免集油盒过满导致废油溢出。";
            item.add(third);
        } else if (TextUtils.equals("烟机", father)) {
            GuideBean first = new GuideBean();
            first.guideContent = "在灶具使用完成后，将清洁剂喷洒于油网上，用柔软的抹布将油网表面污垢油渍擦拭清洁干净，待油网部位清洁完成后，拆下油网，将清洁剂喷到进风口内腔，使用柔软的抹布擦拭内腔部位油渍，保持内部干净整洁。";
            first.resId = R.mipmap.clean_hood_step_1;
            item.add(first);
            GuideBean second = new GuideBean();
            second.resId = R.mipmap.clean_hood_step_2;
            second.guideContent = "清洁时可用毛巾或柔软的布进行擦拭，切勿使用钢丝球或硬物擦拭，以免影响产品的外表美观。";
            item.add(second);
        }
        // postValue may be called off the main thread. The list reaches observers later on the
        // main thread, and if several calls land before delivery, only the last list is seen.
        data.postValue(item);
    }
}
