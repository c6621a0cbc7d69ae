/*
 * Runs one network request per instance on a worker thread and sends the reply back through an
 * Android Handler. The caller sets a request type code, a parameter map, a Handler and, for
 * uploads, a FormFile, then runs the instance on a thread. run picks the endpoint by the type code
 * and sends the map through HttpRequester as a GET or a POST. It wraps the reply text in a Message
 * whose arg1 repeats the type code. On a request failure, sendFailure posts a status -1 reply
 * under the same arg1, so the receiver can route success and failure by one code. All fields are
 * per-instance state that run reads once, so they must be set before the thread starts.
 */
package com.branoza.timeschedulemaster.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.branoza.time.log.Log;

import java.io.IOException;
import java.util.HashMap;

/**
 * Implements Runnable so a configured instance can be handed straight to a Thread or executor;
 * nothing in the class starts a thread itself.
 */
public class MyRunnables implements Runnable {
    public static final String tag = "MyRunnables";

    /**
     * Receives every reply and every failure message. run calls sendMessage on it with no null
     * check, so setHandler must be called before run, or the worker thread throws.
     */
    Handler handler;
    //接收Handler对象

    HashMap<String, String> hashdata;
    //接收数据

    FormFile formFile;
    //接受文件


    public FormFile getFormFile() {
        return formFile;
    }

    public void setFormFile(FormFile formFile) {
        this.formFile = formFile;
    }

    public HashMap<String, String> getHashdata() {
        return hashdata;
    }

    public void setHashdata(HashMap<String, String> hashdata) {
        this.hashdata = hashdata;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    String path = null;
    //接收路径

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


    /**
     * Selects the branch in run. The default -1 matches no case label, so an instance whose type
     * was never set finishes run without sending any message.
     */
    int type = -1;
    //接受类型

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Private, so outside callers must go through newInstance or the Context constructor.
     */
    private MyRunnables() {
    }

    // 每个请求一个实例：同时起的线程不再互相改掉类型、参数和 Handler
    public static MyRunnables newInstance() {
        return new MyRunnables();
    }

    Context context;

    /**
     * Keeps the given Context; every other field keeps its default, so type is still -1 until
     * setType is called.
     */
    public MyRunnables(Context context) {
        this.context = context;
    }

    /**
     * 请求失败时也回一条消息：arg1 仍是类型，obj 是 status -1 的回复，让调用方收得到失败
     * （上传的回复和 postFile 一样带着 charset=utf-8 的头）
     */
    private void sendFailure() {
        // A hand-written JSON text with status -1 and a desc message, built fresh on each failure.
        String fail = "{\"status\":-1,\"desc\":\"网络连接失败\"}";
        Message msg = new Message();
        // arg1 is the instance's own type, so, for example, a failed login still arrives with arg1
        // equal to 2, like a successful one.
        msg.arg1 = type;
        // Worked example: type 11 gives the header line, an empty line, then the JSON; type 2
        // gives the bare JSON only.
        msg.obj = type == 11 ? "Content-Type: text/html; charset=utf-8\r\n\r\n" + fail : fail;
        // Called on the worker thread; sendMessage queues the message so the Handler processes it
        // on its own thread.
        handler.sendMessage(msg);
    }

    /**
     * 网络操作
     */
    @Override
    public void run() {
        // Each numbered branch creates its own HttpRequester, reads hashdata, calls one endpoint,
        // logs the reply and sends it with arg1 equal to its case label. Case 11 alone uses the
        // static postFile instead. A type with no matching label leaves the switch without sending
        // anything.
        switch (type) {

            case 0: {                                           //验证码
                HttpRequester requestcode = new HttpRequester();
                HashMap<String, String> hashcode = getHashdata();
                try {
                    // The captcha is fetched by GET, passing the parameter map along; the reply
                    // body text becomes obj.
                    HttpRespons hpc = requestcode.sendGet("http://api.timeplanner.example/user/getcaptcha", hashcode);
                    Message msmc = new Message();
                    String code = hpc.getContent();
                    Log.i("MyRunnables", code + "验证码");
                    msmc.arg1 = 0;
                    msmc.obj = code;
                    handler.sendMessage(msmc);
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException from the request lands here, so the handler still receives
                    // exactly one message for this request.
                    sendFailure();
                }
            }
            // The break sits after the braced block; the braces only keep each case's local names
            // separate.
            break;
            case 1: {                  //用户注册
                HttpRequester reuser = new HttpRequester();
                HashMap<String, String> hashuser = getHashdata();
                try {
                    // Registration is a POST: postUrl first turns the endpoint into the address,
                    // then sendPost sends the map to that address.
                    String ursl = reuser.postUrl("http://api.timeplanner.example/user/doregist");
                    HttpRespons hpu = reuser.sendPost(ursl, hashuser);
                    Message msmu = new Message();
                    String user = hpu.getContent();
                    Log.i("MyRunnables", user + "注册");
                    msmu.arg1 = 1;
                    msmu.obj = user;
                    handler.sendMessage(msmu);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailure();
                }
            }
            break;
            case 2: {                                             //用户登录
                HttpRequester request = new HttpRequester();
                HashMap<String, String> hash = getHashdata();
                try {
                    // Login uses a GET with the map, and the reply is sent under arg1 2, as in the
                    // other GET branches.
                    HttpRespons hp = request.sendGet("http://api.timeplanner.example/user/login", hash);
                    Message msm = new Message();
                    String user = hp.getContent();
                    Log.i("MyRunnables", user + "登录");
                    msm.arg1 = 2;
                    msm.obj = user;
                    handler.sendMessage(msm);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailure();
                }
            }
            break;
            case 3: {                                               //用户登出
                HttpRequester requestout = new HttpRequester();
                HashMap<String, String> hashout = getHashdata();
                try {
                    // Logout follows the same GET pattern and is reported under arg1 3.
                    HttpRespons outp = requestout.sendGet("http://api.timeplanner.example/user/logout", hashout);
                    Message msmout = new Message();
                    String user = outp.getContent();
                    Log.i("MyRunnables", user + "登出");
                    msmout.arg1 = 3;
                    msmout.obj = user;
                    handler.sendMessage(msmout);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailure();
                }
            }
            break;
            case 4: {                                          //收件箱
                HttpRequester inrequest = new HttpRequester();
                HashMap<String, String> inmap = getHashdata();
                try {
                    // Inbox listing, by GET; the reply text is sent as is, with arg1 4.
                    HttpRespons inhp = inrequest.sendGet("http://api.timeplanner.example/eventshare/inbox", inmap);
                    Message inms = new Message();
                    String user = inhp.getContent();
                    Log.i("MyRunnables", user + "收件箱");
                    inms.arg1 = 4;
                    inms.obj = user;
                    handler.sendMessage(inms);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailure();
                }
            }
            break;
            case 5: {                                              //发件箱
                HttpRequester outrequest = new HttpRequester();
                HashMap<String, String> outmap = getHashdata();
                try {
                    // Outbox listing, by GET; reported with arg1 5.
                    HttpRespons outhp = outrequest.sendGet("http://api.timeplanner.example/eventshare/outbox", outmap);
                    Message outms = new Message();
                    String user = outhp.getContent();
                    Log.i("MyRunnables", user + "发件箱");
                    outms.arg1 = 5;
                    outms.obj = user;
                    handler.sendMessage(outms);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailure();
                }
            }
            break;
            // This case has no braces, so owquest and passmap stay in scope to the end of the
            // switch body; a later case may not declare those names again.
            case 6:
                HttpRequester owquest = new HttpRequester();
                HashMap<String, String> passmap = getHashdata();
                try {
                    // Password reset is a POST, built through postUrl and sendPost like
                    // registration.
                    String ursl = owquest.postUrl("http://api.timeplanner.example/user/doreset");
                    HttpRespons oww = owquest.sendPost(ursl, passmap);
                    Message oms = new Message();
                    String out = oww.getContent();
                    Log.i("MyRunnables", out + "修改密码");
                    oms.arg1 = 6;
                    oms.obj = out;
                    handler.sendMessage(oms);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailure();
                }
                break;
            case 7: {                  //查找一个月日程
                HttpRequester monthquest = new HttpRequester();
                HashMap<String, String> monthmap = getHashdata();
                try {
                    // Month listing by GET; which month is requested comes only from the map's
                    // entries.
                    HttpRespons ewru = monthquest.sendGet("http://api.timeplanner.example/event/listmonth", monthmap);
                    Message out_msri = new Message();
                    String out = ewru.getContent();
                    Log.i("MyRunnables", out + "查找月内容");
                    out_msri.arg1 = 7;
                    out_msri.obj = out;
                    handler.sendMessage(out_msri);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailure();
                }
            }
            break;
            case 8: {                        //添加日程
                HttpRequester httpadd = new HttpRequester();
                HashMap<String, String> addmap = getHashdata();
                try {
                    // Adding an event is a POST through postUrl and sendPost, reported with arg1
                    // 8.
                    String ursl = httpadd.postUrl("http://api.timeplanner.example/event/add");
                    HttpRespons hppp = httpadd.sendPost(ursl, addmap);
                    Message mssp = new Message();
                    String p = hppp.getContent();
                    Log.i("MyRunnables", p + "添加内容");
                    mssp.arg1 = 8;
                    mssp.obj = p;
                    handler.sendMessage(mssp);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailure();
                }
            }
            break;
            case 9: {                    //修改日程
                HttpRequester httpupdate = new HttpRequester();
                HashMap<String, String> update = getHashdata();
                try {
                    // Updating an event uses the same POST pattern, reported with arg1 9.
                    String urs = httpupdate.postUrl("http://api.timeplanner.example/event/update");
                    HttpRespons hpupdate = httpupdate.sendPost(urs, update);
                    Message messup = new Message();
                    String ups = hpupdate.getContent();
                    Log.i("MyRunnables", ups + "修改内容");
                    messup.arg1 = 9;
                    messup.obj = ups;
                    handler.sendMessage(messup);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailure();
                }
            }
            break;
            case 10: {                   //删除一个事物
                HttpRequester httdetele = new HttpRequester();
                HashMap<String, String> detelemap = getHashdata();
                try {
                    // Deleting an event is a GET, not a POST; its reply comes back with arg1 10.
                    HttpRespons hpdelete = httdetele.sendGet("http://api.timeplanner.example/event/del", detelemap);
                    Message msdele = new Message();
                    String up = hpdelete.getContent();
                    Log.i("MyRunnables", up + "修改内容");
                    msdele.arg1 = 10;
                    msdele.obj = up;
                    handler.sendMessage(msdele);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailure();
                }
            }
            break;
            case 11: {                   //mp3文件的上传
                // Starts as null; the handler never sees this value, because the failure path
                // sends sendFailure's text instead.
                String mp3file = null;
                HashMap<String, String> mp3map = getHashdata();
                FormFile ff = getFormFile();
                try {
                    // The upload goes through the static postFile with the map and the FormFile;
                    // its String result is sent directly as obj, without an HttpRespons.
                    mp3file = HttpRequester.postFile("http://api.timeplanner.example/file/doupload", mp3map, ff);
                    Log.i("MyRunnables", mp3file + "上传MP3文件");
                    Message mesmp3 = new Message();
                    mesmp3.arg1 = 11;
                    mesmp3.obj = mp3file;
                    handler.sendMessage(mesmp3);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendFailure();
                }

            }
            break;
            case 12: {                     //分享事件
                HttpRequester sharequest = new HttpRequester();
                HashMap<String, String> sharemap = getHashdata();
                try {
                    // Sharing an event is a GET with the map; reported with arg1 12.
                    HttpRespons httpfx = sharequest.sendGet("http://api.timeplanner.example/eventshare/send", sharemap);
                    Message msfx = new Message();
                    String fx = httpfx.getContent();
                    Log.i("MyRunnables", fx + "分享事件");
                    msfx.arg1 = 12;
                    msfx.obj = fx;
                    handler.sendMessage(msfx);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailure();
                }
            }
            break;
            case 13: {                    //删除收件想
                HttpRequester detelefx = new HttpRequester();
                HashMap<String, String> fxdetelemap = getHashdata();
                try {
                    // Removing a shared item is a GET; reported with arg1 13.
                    HttpRespons hpdelefx = detelefx.sendGet("http://api.timeplanner.example/eventshare/del/", fxdetelemap);
                    Message msdelfx = new Message();
                    String pfx = hpdelefx.getContent();
                    Log.i("MyRunnables", pfx + "删除收件想");
                    msdelfx.arg1 = 13;
                    msdelfx.obj = pfx;
                    handler.sendMessage(msdelfx);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailure();
                }

            }
            break;
            case 14: {
                HttpRequester fxsave = new HttpRequester();
                HashMap<String, String> fxsavemap = getHashdata();
                try {
                    // Accepting a shared item is a GET; reported with arg1 14.
                    HttpRespons hpsavefx = fxsave.sendGet("http://api.timeplanner.example/eventshare/accept", fxsavemap);
                    Message msfx = new Message();
                    String pfx = hpsavefx.getContent();
                    Log.i("MyRunnables", pfx + "分享保存");
                    msfx.arg1 = 14;
                    msfx.obj = pfx;
                    handler.sendMessage(msfx);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailure();
                }
            }
            break;
            case 15: {                    //查看
                HttpRequester fxchakan = new HttpRequester();
                HashMap<String, String> fchak = getHashdata();
                try {
                    // Fetching one event is a GET; reported with arg1 15.
                    HttpRespons chkafx = fxchakan.sendGet("http://api.timeplanner.example/event/get", fchak);
                    Message msfc = new Message();
                    String cafx = chkafx.getContent();
                    Log.i("MyRunnables", cafx + "分享查看");
                    msfc.arg1 = 15;
                    msfc.obj = cafx;
                    handler.sendMessage(msfc);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailure();
                }
            }
            break;
            case 16: {                   //修改状态
                HttpRequester isreadhttp = new HttpRequester();
                HashMap<String, String> isreadh = getHashdata();
                try {
                    // Marking a shared item as read is a GET; reported with arg1 16.
                    HttpRespons rkafx = isreadhttp.sendGet("http://api.timeplanner.example/eventshare/markread", isreadh);
                    Message msfc = new Message();
                    String cafx = rkafx.getContent();
                    Log.i("MyRunnables", cafx + "修改查看状态");
                    msfc.arg1 = 16;
                    msfc.obj = cafx;
                    handler.sendMessage(msfc);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailure();
                }

            }
            break;
            case 17: {                 //版本设置
                HttpRequester versionhttp = new HttpRequester();
                HashMap<String, String> version = getHashdata();
                try {
                    // The address already carries a query part, and the map is passed alongside
                    // it.
                    HttpRespons vsirc = versionhttp.sendGet("http://api.timeplanner.example/more/version?device=android", version);
                    Message msfc = new Message();
                    String rvisa = vsirc.getContent();
                    Log.i("MyRunnables", rvisa + "版本设置");
                    msfc.arg1 = 17;
                    msfc.obj = rvisa;
                    handler.sendMessage(msfc);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailure();
                }
            }
            break;
            case 18: {                   //更新联系人电话号码
                HttpRequester numberhttp = new HttpRequester();
                HashMap<String, String> numberdata = getHashdata();
                try {
                    // Contact update is a POST built with postUrl and sendPost; reported with arg1
                    // 18.
                    String ursl = numberhttp.postUrl("http://api.timeplanner.example/contact/update");
                    HttpRespons hpunumber = numberhttp.sendPost(ursl, numberdata);
                    Message letters = new Message();
                    String numberpool = hpunumber.getContent();
                    Log.i("MyRunnables", numberpool + "添加电话号码");
                    letters.arg1 = 18;
                    letters.obj = numberpool;
                    handler.sendMessage(letters);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailure();
                }
            }
            break;
            case 19: {                     //查询联系人是否有更新
                HttpRequester requternum = new HttpRequester();
                HashMap<String, String> numdata = getHashdata();
                try {
                    // Contact sync status is also a POST; reported with arg1 19.
                    String ursl = requternum.postUrl("http://api.timeplanner.example/contact/syncstatus");
                    HttpRespons numbstatus = requternum.sendPost(ursl, numdata);
                    Message isnu = new Message();
                    String runu = numbstatus.getContent();
                    Log.i("MyRunnables", runu + "返回类型");
                    isnu.arg1 = 19;
                    isnu.obj = runu;
                    handler.sendMessage(isnu);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailure();
                }

            }
            break;
            case 20: {                      //短信匹配接口
                HttpRequester smsrequternum = new HttpRequester();
                HashMap<String, String> smsdata = getHashdata();
                try {
                    // The config init call is a GET with the map; reported with arg1 20.
                    HttpRespons numbstatus = smsrequternum.sendGet("http://api.timeplanner.example/config/init", smsdata);
                    Message isnu = new Message();
                    String runu = numbstatus.getContent();
                    Log.i("MyRunnables", runu + "返回类型");
                    isnu.arg1 = 20;
                    isnu.obj = runu;
                    handler.sendMessage(isnu);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailure();
                }

            }
            break;
            // Case 200 calls a host different from every other branch; its reply still comes back
            // under arg1 200, and its failure comes back through sendFailure.
            case 200: {

                HttpRequester ishttp = new HttpRequester();
                HashMap<String, String> isversion = getHashdata();
                try {
                    HttpRespons hpv = ishttp.sendGet("http://loopj.com/android-async-http", isversion);
                    Message msv = new Message();
                    String vision = hpv.getContent();
                    Log.i("MyRunnables", vision + "版本设置");
                    msv.arg1 = 200;
                    msv.obj = vision;
                    handler.sendMessage(msv);
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailure();
                }
            }
            break;
        }

    }
}
