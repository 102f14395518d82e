/*
 * Holds the app's shared constants: six-digit server operation codes, preference and screen keys,
 * payment-mode names and medication option labels. It also has static accessors that keep payment
 * details in preferences through PrefUtils. Each setter and getter pair uses the same key from the
 * nested Params interface, so setPayMode, setAliPhonenum and setAliName write exactly what
 * getPayMode, getAliPhonenum and getAliName read. The pay accessors reach preferences through
 * ksdApplication.getContext(), so callers need no Context, while getUserAvatar uses the Context
 * passed in. shareState is the one mutable field and is shared by every caller in the process.
 */
package com.talvatia.app.utils.api;

import android.content.Context;

import com.talvatia.app.root.ksdApplication;
import com.talvatia.app.utils.PrefUtils;

/**
 * 接口返回值/Intent Key/参数名
 * <p/>
 */
public class ApiConstants {
    public static final String FIRST_START_APK = "first_start_apk";
    /**
     * The value "1" is also held by DISSOLVE_TEAM, HOME_PAGE_UP, HOME_PAGE_DOCTER,
     * SquareAddActivity, ENCOURAGE_PAY and PAY_WECHAT. A string equal to "1" cannot show which of
     * these was meant; only the place where it is compared gives it meaning.
     */
    public static final String SEVER_EXPERT        = "1";


    /**
     * Operation codes follow, each a six-character digit string. Compare them with equals, not ==,
     * because a code read from a response or built at run time is a different object from the
     * interned literal. Declaration order has no effect on any value, and grouping by leading
     * digits only aids reading.
     */
    public static final String API_111106         = "111106"; //描血搜索药品----访问医联
    public static final String API_111111         = "111111"; //注册
    public static final String API_111118         = "111118";
    public static final String API_111119         = "111119"; //查询详情(手机)
    public static final String API_111120         = "111120"; //修改HDL尚未做
    public static final String API_111125         = "111125";
    public static final String API_111126         = "111126"; //保存或更新服务包
    public static final String API_11183          = "111183"; //删除签约关系
    public static final String API_111132         = "111132";
    public static final String API_111135         = "111135"; //设置或取消隐私关系
    public static final String API_111140         = "111140";//绑定支付方式
    public static final String API_111142         = "111142";//解约
    public static final String API_111144         = "111144";//重复签约
    public static final String API_111150         = "111150";//签约确认修改
    public static final String API_111152         = "111152";//查询入网机构列表
    public static final String API_111176         = "111176"; //修改密码
    public static final String API_111179         = "111179"; //发送验证码
    public static final String API_111180         = "111180"; //查询自己队员列表
    public static final String API_111182         = "111182"; //添加成员
    public static final String API_111184         = "111184"; //删除队员
    public static final String API_111188         = "111188"; //加入运动小队
    public static final String API_111189         = "111189"; //申请昵称修改
    public static final String API_111196         = "111196"; //推广码添加成员-----第三个界面
    public static final String API_111199         = "111199"; //打卡
    public static final String API_111202         = "111202"; //申请解散运动
    public static final String API_111203         = "111203"; //修改头像
    public static final String API_111207         = "111207"; //修改真实姓名
    public static final String API_111208         = "111208"; //获取家医二维码及参数
    public static final String API_111222         = "111222"; //注册时去掉重复验证
    public static final String API_111311         = "111311";//获取上传多肽log
    public static final String API_111312         = "111312";//查询药品详情
    public static final String API_111313         = "111313";//添加药品
    public static final String API_111314         = "111314";//提交用药
    public static final String API_111315         = "111315";//查询病人用药情况
    public static final String API_111316         = "111316";//查询服药时间和剩余天数
    public static final String API_111317         = "111317";//提交体态,睡眠，血尿便
    public static final String API_111318         = "111318";//提交每周的上传 (每周分数调用111320)
    public static final String API_111319         = "111319";
    public static final String API_111320         = "111320";//根据memberID获取血压、运动、体重积分和总得奖励数
    public static final String API_111321         = "111321";//查询历史体态，睡眠数据评测 （历史克己报告）
    public static final String API_111618         = "111618";//获取血尿便和睡眠报告集合(克己报告--TAB1)
    public static final String API_111620         = "111620"; //获取运动典型数据
    public static final String API_112000         = "112000"; //根据会员id查询基本信息
    public static final String API_112012         = "112012"; //微信支付签名
    public static final String API_112013         = "112013"; //修改支付密码
    public static final String API_112075         = "112075";
    public static final String API_112014         = "112014"; //查询账户余额
    public static final String API_200100         = "200100"; //领取卡券

    /**
     * In this table a code is known by its value alone, so a new operation needs a value not
     * already used here; two constants with one value would be interchangeable.
     */
    public static final String API_211200         = "211200"; //基因详情
    public static final String API_211201         = "211201"; //上传传体检数据(21点数据上传)
    public static final String API_211202         = "211202"; //更新我要排班单独接口
    public static final String API_211203         = "211203"; //更新我要预约单独接口
    public static final String API_211205         = "211205"; //申请取消单
    public static final String API_211206         = "211206"; //促进类型查询
    public static final String API_211209         = "211209"; //邀请二维码生成
    public static final String API_211210         = "211210"; //更新填写基本体检信息
    public static final String API_211211         = "211211"; //填写推荐码
    public static final String API_211212         = "211212"; //查看最新体检数据是否完成
    public static final String API_211213         = "211213"; //获取积分规则H5
    public static final String API_211214         = "211214"; //获取积分明细
    public static final String API_211215         = "211215"; //查询我要排班
    public static final String API_211216         = "211216"; //查询我的预约
    public static final String API_211217         = "211217"; //获取通知最新条数
    public static final String API_211218         = "211218"; //放弃提现
    public static final String API_211219         = "211219"; //批量确认点赞提现领取
    public static final String API_211222         = "211222"; //取消预约单
    public static final String API_211228         = "211228"; //记录用户活跃信息
    public static final String API_211229         = "211229"; //查询时间选项
    public static final String API_211233         = "211233"; //查询进度规则H5
    public static final String API_211237         = "211237"; //添加家庭成员
    public static final String API_211238         = "211238"; //删除家庭成员
    public static final String API_211239         = "211239"; //编辑家庭成员
    public static final String API_211241         = "211241"; //家庭成员列表查询
    public static final String API_211244         = "211244"; //更新我的预约
    public static final String API_211247         = "211247"; //获取支付详情
    public static final String API_211248         = "211248"; //获取排班链接
    public static final String API_211252         = "211252"; //查询或获取
    public static final String API_211253         = "211253"; //获取契约列表
    public static final String API_211254         = "211254"; //获取契约下图片列表
    public static final String API_211260         = "211260"; //促进头列表
    public static final String API_211261         = "211261"; //签约头列表

    public static final String API_211271         = "211271";
    public static final String API_211272         = "211272";
    public static final String API_211276         = "211276";
    public static final String API_211280         = "211280";
    public static final String API_211282         = "211282";
    public static final String API_211283         = "211283";
    public static final String API_211285         = "211285";
    public static final String API_211286         = "211286";
    public static final String API_211287         = "211287";
    public static final String API_211291         = "211291";
    public static final String API_211292         = "211292";
    public static final String API_211293         = "211293";
    public static final String API_211294         = "211294";
    public static final String API_211295         = "211295";
    public static final String API_211296         = "211296";
    public static final String API_211297         = "211297";
    public static final String API_211298         = "211298";
    public static final String API_211299         = "211299";
    public static final String API_211300         = "211300";
    public static final String API_211301         = "211301";
    public static final String API_211303         = "211303";
    public static final String API_222202         = "222202";     //组队列表
    public static final String API_222203         = "222203";
    public static final String API_222210         = "222210";    //运动频率统计
    public static final String API_222221         = "222221";
    public static final String API_222222         = "222222";
    public static final String API_222224         = "222224";
    public static final String API_300011         = "300011";
    public static final String API_330136         = "330136"; //APP生成7宫格的随机数
    public static final String API_330137         = "330137";

    public static final String API_500003         = "500003"; //订单列表
    public static final String API_500010         = "500010";
    public static final String API_500014         = "500014";     //签约列表
    public static final String API_500015         = "500015";
    public static final String API_500016         = "500016";
    public static final String API_500017         = "500017";
    public static final String API_500018         = "500018";
    public static final String API_510001         = "510001";
    public static final String API_510002         = "510002";
    public static final String API_510003         = "510003";
    public static final String API_510004         = "510004";

    public static final String API_520004         = "520004";
    public static final String API_530000         = "530000";
    public static final String API_530001         = "530001";
    public static final String API_530002         = "530002";
    public static final String API_530004         = "530004";
    public static final String API_540000         = "540000";
    public static final String API_540002         = "540002";
    public static final String API_540003         = "540003";
    public static final String API_560001         = "560001";
    public static final String API_560002         = "560002";
    public static final String API_560003         = "560003";
    public static final String API_560004         = "560004";
    public static final String API_560005         = "560005";
    public static final String API_560006         = "560006";
    public static final String API_560007         = "560007";

    public static final String API_600039         = "600039";  // 设置分组接口

    public static final String API_660001         = "660001"; //获取血糖该测量的种类
    public static final String API_660005         = "660005";
    public static final String API_660011         = "660011";
    public static final String API_660034         = "660034";

    public static final String API_660035         = "660035";
    public static final String API_660072         = "660072";
    public static final String API_660085         = "660085"; //获取多指标(血压、体重、血糖)统计图
    public static final String API_660086         = "660086"; //保存血压数据
    public static final String API_660088         = "660088"; //获取用药记录

    public static final String API_660089         = "660089";
    public static final String API_660090         = "660090"; //保存体重数据
    public static final String API_660091         = "660091"; //保存用药记录
    public static final String API_660100         = "660100"; //保存管理指标数据
    public static final String API_660101         = "660101"; //根据检测项目编码获取指标
    public static final String API_660102         = "660102";
    public static final String API_660104         = "660104";
    public static final String API_660120         = "660120"; //保存血脂数据
    public static final String API_660122         = "660122"; //餐前餐后数据
    public static final String API_660123         = "660123"; //查询数据来源
    public static final String API_660124         = "660124"; //查询血压数据
    public static final String API_660125         = "660125"; //查询体重数据
    public static final String API_660126         = "660126";

    public static final String API_660127         = "660127"; //查询血脂按日统计
    public static final String API_660128         = "660128";

    public static final String API_660129         = "660129";
    public static final String API_660134         = "660134"; //查询日志列表&根据代码查询中文
    public static final String API_660135         = "660135"; //查询计划文件名称列表
    public static final String API_660200         = "660200"; //查询当月的执行情况
    public static final String API_660201         = "660201";
    public static final String API_660207         = "660207";
    public static final String API_660208         = "660208";
    public static final String API_660220         = "660220";
    public static final String API_660221         = "660221";
    public static final String API_660300         = "660300";
    public static final String API_660301         = "660301"; //上传运动心率
    public static final String API_660302         = "660302";
    public static final String API_660303         = "660303"; //查询所有运动明细
    public static final String API_660304         = "660304";
    public static final String API_660601         = "660601";
    public static final String API_660603         = "660603";
    public static final String API_660604         = "660604";

    public static final String API_771001         = "771001"; //查询代码值文件版本号
    public static final String API_771002         = "771002"; //查询代码值文件列表
    public static final String API_771004         = "771004";
    public static final String API_771005         = "771005"; //根据文件版本号判断是否需要下载
    public static final String API_771007         = "771007";
    public static final String API_771008         = "771008"; //查询机构列表
    public static final String API_771009         = "771009";
    public static final String API_771014         = "771014"; //查询队员级别列表
    public static final String API_771016         = "771016"; //查询身份证信息

    public static final String API_771018         = "771018"; //查询用户基本信息查询

    public static final String API_771025         = "771025"; //获取预约考评列表
    public static final String API_771026         = "771026"; //预约考评
    public static final String API_771027         = "771027"; //预约考评付款状态
    public static final String API_771028         = "771028";
    public static final String API_771029         = "771029";
    public static final String API_771030         = "771030";
    public static final String API_771031         = "771031"; //获取历史预约考评列表
    public static final String API_771032         = "771032"; //获取历次预约考评详细
    public static final String API_771033         = "771033";
    public static final String API_771034         = "771034";

    //微信支付信息相关
    public static final String OPENID             = "openId";
    /**
     * These key names are grouped with OPENID in the WeChat-pay section. They are case-sensitive
     * camelCase strings, so "openId" and "openid" would count as different keys.
     */
    public static final String NAME               = "name";
    public static final String STATE              = "state";
    public static final String GENDER             = "gender";
    public static final String IMAGENAME          = "imageName";



    /**
     * This is a String "1", so compare it with equals against string data rather than with an int.
     */
    public static final String DISSOLVE_TEAM 	  = "1";//解散运动小队
    /**
     * SQUARE_TEAM_DETAIL (1) and SQUARE_TEAM_FRIEND (2) are ints, while SquareJoin and
     * SquareAddActivity below are Strings. An Integer 2 never equals the String "2" under equals,
     * so values from the two pairs must not be mixed.
     */
    public static final int SQUARE_TEAM_DETAIL    = 1;
    public static final int SQUARE_TEAM_FRIEND    = 2;
    public static final String SquareJoin         = "2";
    public static final String SquareAddActivity  = "1";//从发起活动页面进入到选择运动类型
    /*任务中心类型*/
    public static final String HOME_PAGE_UP       = "1";
    /**
     * HOME_PAGE_DOCTER holds "1" while HOME_PAGE_DOCTOR holds "familDoc". The names differ by one
     * letter but the values are unrelated, so pick the constant by the value the data carries.
     */
    public static final String HOME_PAGE_DOCTER   = "1";
    /**
     * From here on, task-centre entries use readable strings, unlike HOME_PAGE_UP and
     * HOME_PAGE_DOCTER, which hold "1". Matching against these keys is exact and case-sensitive.
     */
    public static final String HOME_PAGE_COUPON   = "coupon"; //卡券
    /**
     * IS_SHOW_COUPON is a key name, not one of the task-centre type values, though it sits among
     * them.
     */
    public static final String IS_SHOW_COUPON     = "isShowCoupon";
    public static final String HOME_PAGE_HEALTH   = "healthBeans"; //健康豆
    public static final String HOME_PAGE_CONSULT  = "consult";
    public static final String HOME_PAGE_SPORT    = "sport";
    public static final String HOME_PAGE_PLAN     = "healthPlan";  // 健康计划
    public static final String HOME_PAGE_PRESC    = "presc";
    public static final String HOME_PAGE_DOCTOR   = "familDoc";
    public static final String HOME_PAGE_ORDER    = "serviceOrder";
    public static final String HOME_PAGE_REDPACK   = "redPack";  // 红包
    public static final String HOME_PAGE_FUND   = "incentiveFund";  // 激励金

    /*红包标题页类型*/
    public static final String ENCOURAGE_LIST_TYPE_0 = "0";
    /**
     * With ENCOURAGE_LIST_TYPE_0, these hold "0", "1" and "2" as Strings, one per red-packet title
     * page type.
     */
    public static final String ENCOURAGE_LIST_TYPE_1 = "1";
    public static final String ENCOURAGE_LIST_TYPE_2 = "2";

    public static final String ENCOURAGE_PAY      = "1"; //领取红包状态 0未领取 1提现
    /**
     * PAY_ALI and PAY_WECHAT are digit codes for the pay channel, a separate scheme from WX_PAY
     * and ALI_PAY below. PAY_WECHAT's "1" never equals "WxPay", so a stored pay mode must be
     * compared within the scheme it was saved in.
     */
    public static final String PAY_ALI            = "2"; //支付宝支付
    public static final String PAY_WECHAT         = "1";//微信支付
    public static final int ENCOURAGE_HISTORY     = 3;//激励金经历页面
    /**
     * WX_PAY and ALI_PAY are the pay-mode names. getPayMode falls back to WX_PAY, so setPayMode
     * should receive one of these two if later comparisons against them are to hold.
     */
    public static final String WX_PAY     = "WxPay";//微信支付
    public static final String ALI_PAY     = "AliPay";//支付宝支付

    /**
     * Reads the string under Params.MODE ("pay_mode") through PrefUtils with the application
     * context, passing WX_PAY as the default value. The stored string is returned unchecked, so it
     * may be neither WX_PAY nor ALI_PAY if a caller saved something else.
     */
    public static String getPayMode(){
        return PrefUtils.getString(ksdApplication.getContext(),Params.MODE,WX_PAY);//微信支付
    }

    /**
     * Writes the given string under the same key getPayMode reads; nothing here checks it against
     * WX_PAY or ALI_PAY.
     */
    public static void setPayMode(String payMode){
        PrefUtils.putString(ksdApplication.getContext(),Params.MODE,payMode);
    }

    /**
     * Returns the Alipay phone number saved by setAliPhonenum under Params.ALIPHONENUM, with an
     * empty string passed as the default.
     */
    public static String getAliPhonenum(){
        return PrefUtils.getString(ksdApplication.getContext(),Params.ALIPHONENUM,"");
    }

    public static void setAliPhonenum(String aliPhonenum){
        PrefUtils.putString(ksdApplication.getContext(),Params.ALIPHONENUM,aliPhonenum);
    }

    /**
     * The Alipay account name is kept under Params.AliName ("aliName"), the same key setAliName
     * below writes.
     */
    public static String getAliName(){
        return PrefUtils.getString(ksdApplication.getContext(),Params.AliName,"");
    }

    public static void setAliName(String aliName){
        PrefUtils.putString(ksdApplication.getContext(),Params.AliName,aliName);
    }

//--------------家庭签约服务、健康管理-------

    public static final String yongfaArr[]={"口服",
        "外用",
        "吸入",
        "肌肉注射",
        "静脉点滴"};// 周期用法

    public static final String yongfaArr2[]={"饭前","饭后","饭时","晨起","睡前"};// 时间用法
    public static final String pinlvArr[]={"每日","每2小时","每4小时","每晨","每晚"};// 频率用法
    /**
     * unitArr has three entries; the trailing comma after "克" adds no empty element.
     */
    public static final String unitArr[]={"毫克","毫升","克",};// 单位


    /**
     * The four KEY_ strings share the prefix "Tab_SeverFragment_" and differ only in their suffix,
     * so the suffixes must stay distinct for the keys not to collide.
     */
    public static final String KEY_LEVEL     = "Tab_SeverFragment_level";  //session服务等级
    public static final String KEY_NO_CODE      = "Tab_SeverFragment_noCode"; //session为健康管理服务屏蔽字样
    public static final String KEY_LOCATION_ADDRESS     = "Tab_SeverFragment_Address";
    public static final String KEY_LOCATION_AREA      = "Tab_SeverFragment_Area";


    /**
     * These counts are kept as Strings ("10" and "20"), so code that needs a number has to parse
     * them.
     */
    public static final String LIST_NUM           = "10";
    public static final String LIST_NUM_T         = "20";
    public static final String TO_ORDER           = "type";
    public static final String TO_EAD             = "ead";

    /**
     * This field is not final. It is one in-memory flag shared by the whole process, false until
     * some code sets it, and false again after each process start. Unlike the pay settings, it is
     * not written to preferences.
     */
    public static boolean shareState; // 是否从异常演示页面跳出


//--------------Begin 给社区、运动使用的公共key定义------------------
    public static interface Params {
        /**
         * Interface fields are implicitly public, static and final, so Params serves only as a
         * namespace of key strings. Lookups match the string values, not the mixed-case field
         * names.
         */
        public static final String HEALTHSCORE = "healthScore";
        public static final String REDPACKAGEID = "redPackageId";
        public static final String healthYear = "healthYear";
        public static final String healthMonth = "healthMonth";
        public static final String REDPACKYEAR = "redPackYear";
        public static final String rows = "rows";
        public static final String page = "page";
        public static final String status = "status";
        /**
         * AliName, ALIPHONENUM and MODE are the preference keys behind the Alipay and pay-mode
         * accessors of ApiConstants.
         */
        public static final String AliName = "aliName";
        public static final String ALIPHONENUM = "aliPhonenum";
        /**
         * Its value "pay_mode" is snake_case, unlike the other keys. Changing it would leave pay
         * modes already stored under the old key unread.
         */
        public static final String MODE = "pay_mode";
        /**
         * Maps to "photomiddle", the key getUserAvatar reads.
         */
        public static final String AVATAR            = "photomiddle";


    }

    /**
     * Reads the avatar address under Params.AVATAR with the caller's Context, unlike the pay
     * accessors that use the application context; an empty string is passed as the default.
     */
    public static String getUserAvatar(Context mContext) {
        return PrefUtils.getString(mContext, Params.AVATAR, "");//用户hdImageUrl小头像地址
    }
}
