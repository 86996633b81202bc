// Stand-in for NetEase NIM's SDKOptions: the stand-in IM client takes no options.
package com.netease.nimlib.sdk;

public class SDKOptions {
}
