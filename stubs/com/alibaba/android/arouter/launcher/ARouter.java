// Stand-in for ARouter's com.alibaba.android.arouter.launcher.ARouter (arouter-api 1.4.0). The
// library finds its routes in classes generated into the APK's dex files, which a JVM run does
// not have. This one reads the @Route(path = ...) annotation (arouter-annotation) of each activity
// that the manifest declares, through the PackageManager, and starts the activity named by a path.
// @Route and @Autowired are kept in the class file only (not at run time), so their values are
// read from the class file bytes.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {

    private static final String TAG = "ARouter";
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final String AUTOWIRED = "Lcom/alibaba/android/arouter/facade/annotation/Autowired;";

    private static volatile ARouter instance;
    private static volatile boolean logOn;
    private static volatile boolean debugOn;

    private final Application application;
    private final Map<String, Class<?>> routes = new HashMap<>();

    private ARouter(Application application) {
        this.application = application;
    }

    public static synchronized void openLog() {
        logOn = true;
    }

    public static synchronized void openDebug() {
        debugOn = true;
    }

    /**
     * Registers the path of every manifest activity that carries @Route. A later call starts over
     * with its application (a JVM run may create several in turn).
     */
    public static synchronized void init(Application application) {
        // The library ignores every init after the first; here each call replaces the routes and
        // the application.
        ARouter router = new ARouter(application);
        ActivityInfo[] activities = null;
        try {
            PackageInfo info = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
            activities = info.activities;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "package not found: " + application.getPackageName(), e);
        }
        if (activities != null) {
            for (ActivityInfo activity : activities) {
                try {
                    Class<?> type = Class.forName(activity.name, false, application.getClassLoader());
                    String path = readClassFile(type, null);
                    if (path != null) {
                        router.routes.put(path, type);
                        log("route " + path + " -> " + activity.name);
                    }
                } catch (ClassNotFoundException | IOException e) {
                    Log.w(TAG, "can't read the route of " + activity.name, e);
                }
            }
        }
        instance = router;
    }

    public static ARouter getInstance() {
        // The library throws its own InitException here, not IllegalStateException.
        if (instance == null) {
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return instance;
    }

    public Postcard build(String path) {
        // The library throws its HandlerException for an empty path; this one throws
        // IllegalArgumentException.
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("ARouter::Parameter is invalid!");
        }
        return new Postcard(path);
    }

    /**
     * Sets each @Autowired field of the target (an activity or a fragment) from its intent extras
     * or arguments, keyed by the annotation's name or else the field name.
     */
    public void inject(Object target) {
        Bundle values = null;
        if (target instanceof Activity) {
            values = ((Activity) target).getIntent().getExtras();
        } else if (target instanceof android.support.v4.app.Fragment) {
            values = ((android.support.v4.app.Fragment) target).getArguments();
        } else if (target instanceof android.app.Fragment) {
            values = ((android.app.Fragment) target).getArguments();
        }
        if (values == null) {
            return;
        }
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            Map<String, String> fields = new HashMap<>();
            try {
                readClassFile(type, fields);
            } catch (IOException e) {
                Log.w(TAG, "can't read the fields of " + type.getName(), e);
                continue;
            }
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                if (!values.containsKey(entry.getValue())) {
                    continue;
                }
                try {
                    Field field = type.getDeclaredField(entry.getKey());
                    field.setAccessible(true);
                    // The raw extra is set without conversion, and a mismatched type is only
                    // logged; the library's generated code reads through typed getters.
                    field.set(target, values.get(entry.getValue()));
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    Log.w(TAG, "can't set " + type.getName() + "." + entry.getKey(), e);
                }
            }
        }
    }

    /**
     * Starts the activity registered for the postcard's path, for a result when requestCode >= 0
     * and the context is an activity. A path with no target calls onLost.
     */
    public Object navigation(Context context, final Postcard postcard, final int requestCode,
                             final NavigationCallback callback) {
        // Only manifest activities are registered, so a fragment or IProvider path, which the
        // library resolves, calls onLost here.
        Class<?> target = routes.get(postcard.getPath());
        if (target == null) {
            log("no route for " + postcard.getPath());
            if (callback != null) {
                callback.onLost(postcard);
            }
            return null;
        }
        // No interceptors run, so onInterrupt is never called, unlike in the library.
        if (callback != null) {
            callback.onFound(postcard);
        }
        final Context from = context == null ? application : context;
        final Intent intent = new Intent(from, target);
        intent.putExtras(postcard.getExtras());
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (requestCode >= 0 && from instanceof Activity) {
                    ((Activity) from).startActivityForResult(intent, requestCode);
                } else {
                    from.startActivity(intent);
                }
                if (callback != null) {
                    callback.onArrival(postcard);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
        return null;
    }

    private static void log(String message) {
        // Here openDebug alone also turns logging on; in the library only openLog does.
        if (logOn || debugOn) {
            Log.i(TAG, message);
        }
    }

    /**
     * Reads the class file of type: returns the path of its @Route, or null, and, when fields is
     * not null, puts there each @Autowired field's name with the key it is read under.
     */
    private static String readClassFile(Class<?> type, Map<String, String> fields) throws IOException {
        ClassLoader loader = type.getClassLoader() != null ? type.getClassLoader() : ARouter.class.getClassLoader();
        InputStream stream = loader.getResourceAsStream(type.getName().replace('.', '/') + ".class");
        if (stream == null) {
            throw new IOException("no class file for " + type.getName());
        }
        try (DataInputStream in = new DataInputStream(stream)) {
            in.skipBytes(8); // magic, minor and major version
            int count = in.readUnsignedShort();
            String[] utf8 = new String[count];
            for (int i = 1; i < count; i++) {
                int tag = in.readUnsignedByte();
                switch (tag) {
                    case 1: utf8[i] = in.readUTF(); break;
                    case 7: case 8: case 16: case 19: case 20: in.skipBytes(2); break;
                    case 15: in.skipBytes(3); break;
                    case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: in.skipBytes(4); break;
                    case 5: case 6: in.skipBytes(8); i++; break;
                    default: throw new IOException("bad constant pool tag " + tag + " in " + type.getName());
                }
            }
            in.skipBytes(6); // access flags, this class, super class
            in.skipBytes(2 * in.readUnsignedShort()); // interfaces
            int fieldCount = in.readUnsignedShort();
            for (int i = 0; i < fieldCount; i++) {
                in.skipBytes(2);
                String name = utf8[in.readUnsignedShort()];
                in.skipBytes(2);
                String key = readAttributes(in, utf8, AUTOWIRED, "name");
                if (key != null && fields != null) {
                    fields.put(name, key.isEmpty() ? name : key);
                }
            }
            int methodCount = in.readUnsignedShort();
            for (int i = 0; i < methodCount; i++) {
                in.skipBytes(6);
                readAttributes(in, utf8, null, null);
            }
            return readAttributes(in, utf8, ROUTE, "path");
        }
    }

    /**
     * Reads an attribute table; when the class-file annotations in it hold one of type annotation,
     * returns its string element (or "" when that element is not set), else null.
     */
    private static String readAttributes(DataInputStream in, String[] utf8, String annotation, String element)
            throws IOException {
        String found = null;
        int count = in.readUnsignedShort();
        for (int i = 0; i < count; i++) {
            String name = utf8[in.readUnsignedShort()];
            int length = in.readInt();
            if (annotation == null || !"RuntimeInvisibleAnnotations".equals(name)) {
                in.skipBytes(length);
                continue;
            }
            int annotations = in.readUnsignedShort();
            for (int a = 0; a < annotations; a++) {
                String value = readAnnotation(in, utf8, annotation, element);
                if (value != null) {
                    found = value;
                }
            }
        }
        return found;
    }

    private static String readAnnotation(DataInputStream in, String[] utf8, String annotation, String element)
            throws IOException {
        String type = utf8[in.readUnsignedShort()];
        boolean wanted = annotation != null && annotation.equals(type);
        String found = wanted ? "" : null;
        int pairs = in.readUnsignedShort();
        for (int p = 0; p < pairs; p++) {
            String name = utf8[in.readUnsignedShort()];
            String value = readElementValue(in, utf8);
            if (wanted && name.equals(element) && value != null) {
                found = value;
            }
        }
        return found;
    }

    /** Reads one element value; returns it when it is a string, else null. */
    private static String readElementValue(DataInputStream in, String[] utf8) throws IOException {
        int tag = in.readUnsignedByte();
        switch (tag) {
            case 's':
                return utf8[in.readUnsignedShort()];
            case 'e':
                in.skipBytes(4);
                return null;
            case '@':
                readAnnotation(in, utf8, null, null);
                return null;
            case '[':
                int values = in.readUnsignedShort();
                for (int v = 0; v < values; v++) {
                    readElementValue(in, utf8);
                }
                return null;
            default: // a constant or a class
                in.skipBytes(2);
                return null;
        }
    }
}
