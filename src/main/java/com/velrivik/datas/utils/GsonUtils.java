package com.velrivik.datas.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * @Package com.velrivik.datas.utils
 * Use Gson 全局默认的json依赖工具类
 * 注意：
 * 1.用此工具类序列化含有关键字的bean时 需要注意别名的使用。
 * 例如：类似如下的关键字“class” 可以用如下方法解决：
 * private String _class;
 * <p>
 * 或者
 * <p>
 * @SerializedName("_class")
 * private String _class;
 * <p>
 * 2.在类成员上添加@Expose注解，只会序列化该类成员。
 * <p>
 * 3.序列化含有引用的类的时候需注意。可采用添加排除策略等。
 */
public class GsonUtils {

    /**
     * 生成gson，feild名称需要写别名
     * 只有标识了@Expose的Field才会被序列化，没有标识@Expose的Field不会被序列化。
     *
     * @return gson
     */
    public static Gson generateGson() {
        GsonBuilder builder = new GsonBuilder();
        // Any field without @Expose is dropped both when writing and when reading JSON, so a bean
        // with no annotated fields serializes to an empty object.
        builder.excludeFieldsWithoutExposeAnnotation();
        Gson gson = builder.create();
        return gson;
    }

    /**
     * 生成gson，名称以"_"开头的Field不参与序列化和反序列化。
     *
     * @return gson
     */
    public static Gson generateGsonWithStrategy() {
        // Matching is on the Java field name, not on a @SerializedName alias, so a field named
        // "_class" is skipped even if it carries an alias.
        ExclusionStrategy strategy = new ExclusionStrategy() {
            //判断属性是否跳过
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                //返回false为要使用该Field参与转换
                //如果returns true 则该Field则不会参与序列化和反序列化.
                return f.getName().startsWith("_");
            }

            //判断类是否跳过
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                // No whole class is excluded; only the field-name rule applies.
                return false;
            }
        };
        return new GsonBuilder().setExclusionStrategies(strategy).create();
    }
}
