package com.talvatia.app.bean.shop;

import java.io.Serializable;

/**
 * One product image of Cl_ShopInfoBean.prodImages.
 */
public class Cl_ShopInfoPicBean implements Serializable {
}
