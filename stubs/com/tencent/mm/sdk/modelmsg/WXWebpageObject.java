// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which is not served: WeChat is never installed, nothing is sent.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
