package cn.jpush.android.a;

import android.content.Context;

import cn.jpush.android.service.ServiceInterface;

final class DownloadThread extends Thread {

    final Context context;
    final h request;
    final int code;
    final h parent;

    DownloadThread(h httpDispatcher, h request,
                   Context context, int code) {
        super();
        this.parent = httpDispatcher;
        this.request = request;
        this.context = context;
        this.code = code;
    }

    @Override
    public final void run() {
        String url = request.ac_2.j;
        String packageName = request.c;
        if (l.a(url)) {
            if (request.ac_2.i) {
                String respone = null;
                boolean needShowMsg = false;
                for (int i = 0; i < 4; i++) {
                    //retry 4 times
                    respone = cn.jpush.android.c.n.a(url, 5, 5000L);
                    if (!cn.jpush.android.c.n.a(respone)) {
                        needShowMsg = true;
                        break;
                    }
                }

                if (!needShowMsg) {
                    //如果不是完全下载完毕，则不要直接提示安装
                    ServiceInterface.a(packageName, 1014, context);
                    ServiceInterface.a(packageName, 1021, cn.jpush.android.c.a.b(context, url), context);
                    cn.jpush.android.c.r.b();
                    return;
                }

                int index = url.lastIndexOf("");
                String wholePath = url.substring(0, index + 1);
                if (!d.a(request.ac_2.k, context, wholePath, packageName, request.f())) {
                    cn.jpush.android.c.r.b();
                    ServiceInterface.a(packageName, 1014, context);
                    return;

                }
                String savePath = null;
                if (request.f()) {
                    savePath = cn.jpush.android.c.k.b(context, packageName)
                            + packageName + z[0];
                } else {
                    savePath = cn.jpush.android.c.k.a(context, packageName) + packageName;
                }

                boolean tempSaveSuccess = cn.jpush.android.c.m.a(savePath, respone, context);
                if (tempSaveSuccess) {
                    StringBuilder temp = new StringBuilder();
                    temp.append(z[1])
                            .append(savePath);
                    request.ac_2.n = temp.toString();
                    ServiceInterface.a(packageName, code, context);
                    parent.a(request, this.context);
                }
                else {
                    ServiceInterface.a(packageName, 1014, context);
                }

            } else {
                ServiceInterface.a(packageName, code, context);
                parent.a(request, this.context);
            }

        } else {
            ServiceInterface.a(packageName, 996, context);
        }
    }

    private static final String[] z;

    static {
        String[] ss = new String[2];
        String s = "";
        int i = -1;
        String[] ss2 = ss;
        int j = 0;
        outer:
        for (; ; ) {
            char[] chars = s.toCharArray();
            int length = chars.length;
            int u;
            int v;
            if (length <= 1) {
                u = 0;
                v = 0;
            } else {
                u = 1;
                v = 0;
            }
            // XOR-decode each character with a key cycling over five values
            for (; ; ) {
                if (u == 0) {
                    char c = chars[v];
                    int key;
                    switch (v % 5) {
                        default:
                            key = 78;
                            break;
                        case 0:
                            key = 63;
                            break;
                        case 1:
                            key = 104;
                            break;
                        case 2:
                            key = 81;
                            break;
                        case 3:
                            key = 43;
                            break;
                    }
                    chars[v] = (char) (c ^ key);
                    v++;
                    u = 1;
                } else {
                    if (length <= v) {
                        break;
                    }
                    u = 0;
                }
            }
            String string = new String(chars);
            String decoded = string.intern();
            switch (i) {
                case 0:
                    ss[j] = decoded;
                    z = ss2;
                    break outer;
                default:
                    ss[j] = decoded;
                    j = 1;
                    s = "";
                    i = 0;
                    ss = ss2;
            }
        }
    }
}
