// Stand-in for Umeng share: only the API this app calls (it names no platform constant).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
}
