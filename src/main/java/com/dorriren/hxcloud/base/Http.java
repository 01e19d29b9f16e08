/*
 * Holds the server endpoints as string constants, nearly all built by putting a path after the
 * shared SERVLET_URL base, so changing the base moves them together. The class has no methods and
 * computes nothing at run time. Callers such as C2BHttpRequest pass these strings as request URLs.
 * Constants ending in "?" are ready to have a query string appended directly, while those without
 * it are bare paths. Paths are grouped by their first segment, such as appcity, appIndoorUnit,
 * appOto, appPM, appcf, appPay, appBillPay, appWallet, appLog and appDevice.
 */
package com.dorriren.hxcloud.base;

/**
 * Every field is a compile-time constant expression, so code that reads one embeds the final
 * string; after editing SERVLET_URL, every class that reads these constants must be rebuilt.
 */
public class Http {
	
	/**
	 * Ends with a slash, so each path added to it starts without one; adding "appcity/login.do"
	 * gives exactly one slash between the base and the path.
	 */
	public static final String SERVLET_URL = "http://203.0.113.10:8080/hzccloud/";
	
	/**
	 * A separate base on the same host, outside the SERVLET_URL context; none of the constants
	 * below is built from it.
	 */
	public static final String FILE_URL = "http://203.0.113.10:8080/images/";
	
	//  appIndoorUnit
	//	MAC注册
	public static final String MAC_REGISTER = SERVLET_URL + "appIndoorUnit/register.do";
	
	//添加缓存小区信息
	public static final String SAVEINDOORUNIT = SERVLET_URL + "appcity/saveIndoorUnit.do";
	
	//保存用户信息
	public static final String UPDATEUSERINFO = SERVLET_URL + "appcity/perfectAppUser";
	
	//获取入户通蓝牙秘钥
	public static final String JWSDEVPWD = SERVLET_URL + "appcity/createJwsDevPwd.do?";
	
	//普通访客 获取入户通蓝牙秘钥
	public static final String REDUCEGUESTPASSWORD = SERVLET_URL + "appcity/createJwsDevPwdByDevSN.do?";
	
	//根据手机号打开单元门 
	public static final String OPENDOORBYMOBILE = SERVLET_URL + "appcity/openDoorByMobile.do?";
	
	//综合获取入户通蓝牙秘钥
	public static final String OPENDOORBYALIYUN = SERVLET_URL + "appcity/openDoorByAliyun.do?";
	
	//获取入户通蓝牙秘钥集合 
	public static final String OPENDOORACCESS = SERVLET_URL + "appcity/findAccess.do?";
	
	//绑定/更新入户图像 
	public static final String BINDFACE = SERVLET_URL + "appcity/addFaceFile.do?";
	
	//删除入户图像 
	public static final String DELETEFACE = SERVLET_URL + "appcity/delFaceFile.do?";
	
	//获取入户图像 
	public static final String GETFACE = SERVLET_URL + "appcity/getFaceFile.do?";
	
	//获取防区布防设置数据 
	public static final String GETSCENE = SERVLET_URL + "appIndoorUnit/getScene.do?";
	
	//删除防区布防下的安防，使其处于撤防状态 
	public static final String DELSCENE = SERVLET_URL + "appIndoorUnit/delScene.do?";
	
	//添加安防入布防  设置安防
	public static final String ADDSCENE = SERVLET_URL + "appIndoorUnit/addScene.do?";
	
	//编辑设置安防
	public static final String EDITSCENE = SERVLET_URL + "appIndoorUnit/editScene.do?";
	
	//获取升级信息
	public static final String GETUPGRADE = SERVLET_URL + "appcity/getUpgrade.do?";
	
	//获取校验码，并发送短信
	public static final String SENDALIYUNSMSCODE = SERVLET_URL + "appcity/sendAliyunSmsCode.do?";
	
	//校验验证码
	public static final String CHECKALIYUNSMSCODE = SERVLET_URL + "appcity/checkAliyunSmsCode.do?";
	
	//小区静音方案状态查询
	public static final String NODISTURBSTATUS = SERVLET_URL + "appcity/getMyNoDisturbTime.do?";
	
	//小区静音方案添加
	public static final String ADDNODISTURB = SERVLET_URL + "appcity/addMyNoDisturbTime.do?";
	
	//启用或禁用锁
	public static final String NOTALLOWLOCK = SERVLET_URL+"appcity/openOrBanLock.do?";
	
	//delIndoorUnit.do?
	public static final String DELETEINDOOR = SERVLET_URL+"appIndoorUnit/delIndoorUnit.do?";
	
	//单位用户认证
	public static final String ALLOWRENZHENG = SERVLET_URL+"appPM/chenkUnitUser.do?";
	
	/**
	 * Counterpart of ALLOWRENZHENG: both sit under appPM and end in "?", so the same query string
	 * can be appended to either.
	 */
	public static final String REFUSERENZHENG = SERVLET_URL+"appPM/refuseUnitUser.do?";
	
	/**
	 * Targets appcity/openDoor.do, a path distinct from the mobile-based and other door-opening
	 * endpoints above, so these constants are not interchangeable.
	 */
	public static final String BLUETOOTHOPEN = SERVLET_URL+"appcity/openDoor.do?";
	
	/**
	 * Lock lookups by cell, a single block and a single lock each use their own appcity path.
	 */
	public static final String LOCKLIST = SERVLET_URL+"appcity/findLockListByCellId.do?";
	
	public static final String GETBLOCK = SERVLET_URL+"appcity/getBlock.do?";
	
	public static final String GETLOCK = SERVLET_URL+"appcity/getLock.do?";
	
	public static final String DELETEMYUNIT = SERVLET_URL+"appcity/deleteMyUnit.do?";
	
	/**
	 * ADDAREA and GETAREA both sit under appIndoorUnit, not appcity, despite their neighbours.
	 */
	public static final String ADDAREA = SERVLET_URL+"appIndoorUnit/addArea.do?";
	
	public static final String GETAREA = SERVLET_URL+"appIndoorUnit/getArea.do?";
	
	public static final String EDITDEFAULTUNITFLAG = SERVLET_URL+"appcity/editDefaultUnitFlag.do?";
	
	//编辑住户信息
	//editCallNoByUnitId
	public static final String EDITCALL = SERVLET_URL+"appcity/editCallNoByUnitId.do?";
	
	// 大机号
	public static final String GROUNDCALL = SERVLET_URL+"appcity/findCallNoByUnitId.do?";
	
	/**
	 * GETCOMMUNITY, GETUNIT and GETCELL read the appcity address levels. FINDUNIT points at
	 * findUnit.do, a different path from getUnit.do.
	 */
	public static final String GETCOMMUNITY = SERVLET_URL+"appcity/getCommunity.do?";
	
	public static final String GETUNIT = SERVLET_URL+"appcity/getUnit.do?";
	
	public static final String GETCELL = SERVLET_URL+"appcity/getCell.do?";
	
	public static final String FINDUNIT = SERVLET_URL+"appcity/findUnit.do?";
	
	/**
	 * Ends in "?", unlike ADDRECEVIEADRR and UPDATERECEVIEADRR under the same appOto prefix, which
	 * are bare paths.
	 */
	public static final String DELETERECEVIEADRR = SERVLET_URL+"appOto/deleteRecevieAdrr.do?";
	
	//楼层信息
	public static final String HOUSEDATA = SERVLET_URL+"appcity/getUnitUserListByUnitId.do?";
	
	//场景
	public static final String CHECKSCENCE = SERVLET_URL+"appIndoorUnit/checkScence.do?";
	
	/**
	 * Sits beside CHECKSCENCE under appIndoorUnit and likewise expects its parameters appended
	 * after the "?".
	 */
	public static final String CHECKSETMM = SERVLET_URL+"appIndoorUnit/checkSetMM.do?";
	
	//获取安防
	public static final String GETINDOORUNITCELL = SERVLET_URL+"appIndoorUnit/getIndoorUnitCell.do?";
	
	//删除安防
	public static final String DELINDOORUNITCELL = SERVLET_URL+"appIndoorUnit/delIndoorUnitCell.do?";
	
	//修改安防非密码
	public static final String EDITINDOORUNITCELL = SERVLET_URL+"appIndoorUnit/editIndoorUnitCell.do?";
	
	//添加安防
	public static final String ADDINDOORUNITCELL = SERVLET_URL+"appIndoorUnit/addIndoorUnitCell.do?";
	
	//添加安防开关
	public static final String ADDCELLONOFF = SERVLET_URL+"appIndoorUnit/addCellOnOff.do";
	
	//删除注册
	public static final String DELET = SERVLET_URL+"appIndoorUnit/delEt.do?";
	
	//获取注册码
	public static final String GETET = SERVLET_URL+"appIndoorUnit/getEt.do?";
	
	//alarm
	public static final String GETINDOORUNITCELLALARM = SERVLET_URL+"appIndoorUnit/getIndoorUnitCellAlarm.do?";
	
	//getExecell
	public static final String GETEXECELL = SERVLET_URL+"appIndoorUnit/getExeCell.do?";
	
	//添加报警
	public static final String ADDINDOORUNITCELLALARM = SERVLET_URL+"appIndoorUnit/addIndoorUnitCellAlarm.do?";
	
	//delIndoorUnitCellAlarm
	public static final String DELINDOORUNITCELLALARM = SERVLET_URL+"appIndoorUnit/delIndoorUnitCellAlarm.do?";
	
	
	/**
	 * Bare path with no "?", the same as EDITLINKAGE; GETLINKAGE and DELLINKAGE end in "?" and
	 * take a query string instead.
	 */
	public static final String ADDLINKAGE = SERVLET_URL+"appIndoorUnit/addLinkage.do";
	
	public static final String GETLINKAGE = SERVLET_URL+"appIndoorUnit/getLinkage.do?";
	
	public static final String DELLINKAGE = SERVLET_URL+"appIndoorUnit/delLinkage.do?";
	
	//editLINKAGE
	public static final String EDITLINKAGE = SERVLET_URL+"appIndoorUnit/editLinkage.do";
	
	//编辑模式
	public static final String EDITHOMESCENE = SERVLET_URL+"appIndoorUnit/editHomeScene.do?";
	
	//用户注册
	public static final String REGISTER = SERVLET_URL+"appcity/register.do";
	
	//用户重置密码
	public static final String RESETPWD = SERVLET_URL+"appcity/resetPassword.do";
	
	//用户密码编辑
	public static final String EDITPASSWORD = SERVLET_URL+"appcity/editPassword.do";
	
	//用户登录
	public static final String LOGIN = SERVLET_URL+"appcity/login.do";
	
	//用户微信登录
	public static final String WXLOGIN = SERVLET_URL+"appcity/wxlogin.do?";
	
	//用户微信注册
	public static final String WXREGISTER = SERVLET_URL+"appcity/wxregister.do";
	
	/**
	 * Read endpoints under appcity; the matching write endpoints ADDSUGGESTION and ADDTROUBLE have
	 * no "?".
	 */
	public static final String GETNOTICE = SERVLET_URL+"appcity/getNotice.do?";
	
	public static final String GETMYTROUBLE = SERVLET_URL+"appcity/getMyTrouble.do?";
	
	public static final String GETMYSUGGESTION = SERVLET_URL+"appcity/getMySuggestion.do?";
	
	//online
	//shopList.do
	public static final String SHOPLIST = SERVLET_URL+"appOto/shopList.do?";
	
	public static final String GETPROD = SERVLET_URL+"appOto/getProd.do?";
	
	/**
	 * Bare path; a query string added here would need its own "?" separator.
	 */
	public static final String ADDSUGGESTION = SERVLET_URL+"appcity/addSuggestion.do";
	
	public static final String ADDTROUBLE = SERVLET_URL+"appcity/addTrouble.do";
	
	public static final String ADDPOINT = SERVLET_URL+"appcity/addPoint.do?";
	
	public static final String ADDUSERHEADER = SERVLET_URL+"appcity/addUserHeader.do";
	
	/**
	 * Points at editMyTrouble.do, not at a path named editTrouble.
	 */
	public static final String EDITTROUBLE = SERVLET_URL+"appcity/editMyTrouble.do?";
	
	/**
	 * Shares its path stem with GETBLUETOOTHDEVICES, but the two strings differ in suffix, so they
	 * produce different URLs.
	 */
	public static final String GETBLUETOOTH = SERVLET_URL+"appcity/getBlueTooth.do?";
	
	public static final String GETBLUETOOTHDEVICES = SERVLET_URL+"appcity/getBlueTooth";
	
	public static final String ADDLEASEHOUSE = SERVLET_URL+"appcity/addLeaseHouse.do";
	
	public static final String GETALLLEASEHOUSE = SERVLET_URL+"appcity/getAllLeaseHouse.do?";
	
	public static final String AUTHENTICATION = SERVLET_URL+"appcity/authentication.do";
	
	public static final String GETMYUNIT = SERVLET_URL+"appcity/getMyUnit.do?";
	
	public static final String GETMYLEASEHOUSE = SERVLET_URL+"appcity/getMyLeaseHouse.do?";
	
	public static final String ADDCARAPPLY = SERVLET_URL+"appcity/addCarApply.do";
	
	public static final String GETMYCARAPPLY = SERVLET_URL+"appcity/getMyCarApply.do?";
	
	/**
	 * The only constant under the appDevice prefix.
	 */
	public static final String REGISTERJPUSH = SERVLET_URL+"appDevice/registerJPush.do?";
	
	/**
	 * Despite the name, this targets the payment path under appPay. EAPPWINXINPAY and
	 * ADD_WALLET_WX use the same final segment under appBillPay and appWallet, so the module
	 * prefix alone tells the three apart.
	 */
	public static final String ADDORDER = SERVLET_URL+"appPay/eAppWinXinPay.do";
	
	public static final String GETMYGUEST = SERVLET_URL+"appcity/getMyGuest.do?";
	
	public static final String UPDATEINDOORUNITPASSWORD = SERVLET_URL+"appcity/updateIndoorUnitPassword.do";
	
	public static final String GETMYUNITQR = SERVLET_URL+"appcity/getMyUnitQr.do?";
	
	//getNewVisitorQr
	public static final String GUESTCREATEQRCODE = SERVLET_URL+"appcity/getNewVisitorQr.do?";
	
	//updateGuestStatus.do?
	public static final String UPDATEGUESTSTATUS = SERVLET_URL+"appcity/updateGuestStatus.do?";
	
	/**
	 * Bare path with no "?", unlike most appcity read endpoints here.
	 */
	public static final String GETCITY = SERVLET_URL+"appcity/getCity.do";
	
	public static final String SYNET = SERVLET_URL+"appIndoorUnit/synEt.do?";
	
	public static final String GETCONTACT = SERVLET_URL+"appcity/getContact.do?";
	
	//appIndoorUnit/getIndoorUnit.do?
	public static final String GETINDOORUNIT = SERVLET_URL+"appIndoorUnit/getIndoorUnit.do?";
	
	public static final String GETADBYPOSITION = SERVLET_URL+"appcity/getAdByPosition.do?";
	
	/**
	 * Despite the name, this targets appOto/addOrder.do.
	 */
	public static final String GETORDERNUM = SERVLET_URL+"appOto/addOrder.do";
	
	public static final String EAPPWINXINPAY = SERVLET_URL+"appBillPay/eAppWinXinPay.do";
	
	/**
	 * The only constant not built on SERVLET_URL; it names a different host, so changing
	 * SERVLET_URL leaves it unchanged.
	 */
	public static final String QUERYFEE = "http://api.parking.example/HSHS/QueryFee";
	
	/**
	 * The only constant under the appLog prefix, ending in "?" for a query string.
	 */
	public static final String APPLOGUPLOAD = SERVLET_URL+ "appLog/addLog.do?";
	
	/**
	 * ADD_WALLET sits under appcity, while its payment counterpart ADD_WALLET_WX sits under
	 * appWallet.
	 */
	public static final String ADD_WALLET = SERVLET_URL+ "appcity/addWallet.do?";
	
	public static final String ADD_WALLET_WX = SERVLET_URL+ "appWallet/eAppWinXinPay.do?";
	
	/**
	 * Wallet balance and both record lists are read from separate appcity paths.
	 */
	public static final String GET_WALLET = SERVLET_URL+ "appcity/getMyWallet.do?";
	
	public static final String GET_WALLET_RECORD = SERVLET_URL+ "appcity/getWalletAddRecord.do?";
	
	public static final String GET_CONSUME_RECORD = SERVLET_URL+ "appcity/getWalletConsumeRecord.do?";
	
	/**
	 * PAYMENT_LIST maps to getMyBill.do and PAYMENT_DETAIL to getMyBillDetail.do.
	 */
	public static final String PAYMENT_LIST = SERVLET_URL+"appcity/getMyBill.do?";
	
	public static final String PAYMENT_DETAIL = SERVLET_URL+"appcity/getMyBillDetail.do?";
	
	/**
	 * Add and update of an address are bare paths, while GETADRRBYUSERID and DELETERECEVIEADRR end
	 * in "?".
	 */
	public static final String ADDRECEVIEADRR = SERVLET_URL+"appOto/addRecevieAdrr.do";
	
	public static final String UPDATERECEVIEADRR = SERVLET_URL+"appOto/updateRecevieAdrr.do";
	
	public static final String GETADRRBYUSERID = SERVLET_URL+"appOto/getAdrrByUserId.do?";
	
	public static final String SHOPLISTBYPOS = SERVLET_URL+"appOto/getShopListByPosition.do?";
	
	/**
	 * Under the appcf prefix, ADDUFRIENDDATAS and COMMENTBYNEIGH are bare paths, while
	 * GETUFRIENDDATAS ends in "?".
	 */
	public static final String ADDUFRIENDDATAS = SERVLET_URL+"appcf/addUfrienddatas.do";
	
	public static final String GETUFRIENDDATAS = SERVLET_URL+"appcf/getUfrienddatas.do?";
	
	public static final String AGREEBYNEIGH = SERVLET_URL+"appcf/doLike";
	
	public static final String COMMENTBYNEIGH = SERVLET_URL+"appcf/doComment.do";
	
	public static final String GETORDERBYUSERID = SERVLET_URL+"appOto/getOrderByUserId.do?";
	
	/**
	 * Despite the name, this targets updateOrderState.do.
	 */
	public static final String CANCELORDER = SERVLET_URL+"appOto/updateOrderState.do?";
	
	public static final String GETSHOPPORDCATEGORY = SERVLET_URL+"appOto/getShopPordCategory.do?";
	
	/**
	 * Read endpoints under appOto that end in "?" for their query parameters.
	 */
	public static final String PRIORITYSHOPLIST = SERVLET_URL+"appOto/priorityShopList.do?";
	
	//编辑场景的接口
	public static final String GETETANDETKEY = SERVLET_URL+"appIndoorUnit/getEtAndEtKey.do?";
}
