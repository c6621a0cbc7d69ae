// Stand-in for the Umeng Social SDK's UMediaObject: common type of shared media.
package com.umeng.socialize.media;

public abstract class UMediaObject {
}
