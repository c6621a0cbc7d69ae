// Stand-in for the Umeng Social SDK's SocializeEntity (type only: a parameter of SnsPostListener.onComplete).
package com.umeng.socialize.bean;

public class SocializeEntity {
}
