/*
 * Drives a four-step drill-down picker: a city list, then the communities in that city, then the
 * blocks in a community, then either cells and units or units alone, ending by opening
 * HousingAuthorityDetailsActivity with every choice made. Each row tap shows the next panel and
 * sends a request through c2BHttpRequest tagged with a type number from 1 to 5. OnResponse parses
 * the reply by that type, refills the shared backing lists and refreshes the matching adapter. Row
 * positions are mapped back to the last parsed response object, so each shown list must keep the
 * same order as that object's data. The fourth list serves both cells and units, and the iscell
 * flag, set by the latest type 4 or 5 response, decides what a tap there does.
 */
package com.dorriren.hxcloud;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.dorriren.hxcloud.adapter.HouseAuthAdapter;
import com.dorriren.hxcloud.base.C2BHttpRequest;
import com.dorriren.hxcloud.base.HttpListener;
import com.dorriren.hxcloud.dialog.ToastUtil;
import com.dorriren.hxcloud.vo.ReBlockVO;
import com.dorriren.hxcloud.vo.ReCellVO;
import com.dorriren.hxcloud.vo.ReCityVO;
import com.dorriren.hxcloud.vo.ReCommunityVO;
import com.dorriren.hxcloud.vo.ReUnitVO;
import com.dorriren.util.DataPaser;
import com.dorriren.util.PrefrenceUtils;
import com.dorriren.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**  
 *  所有得 权限页面
 */
public class HousingAuthorityActivity extends BaseActivity implements HttpListener  {
	private TextView topView3;
	private TextView selectcell; 
	private LinearLayout celllayout;
	private TextView cellname;
	private LinearLayout mLinearLayout1;
	private LinearLayout mLinearLayout2;
	private LinearLayout mLinearLayout3;
	private LinearLayout mLinearLayout4;
	private TextView shengTxt2;
	private TextView shengTxt3;
	private TextView my_set_adresschoose_shi_4;
	private TextView my_set_adresschoose_shi_5;
	private TextView my_set_adresschoose_sheng_4;
	private TextView shiTxt3;
	private ClearEditText etSearch;
	private ListView mListView1;
	private ListView mListView2;
	private ListView mListView3;
	private ListView mListView4;
	private InputMethodManager mInputMethodManager;
	/**
	 * Display names of the chosen city, community and block, kept so jumproom can pass them to the
	 * details screen.
	 */
	private  String citys,communitys,blocks;
	private HouseAuthAdapter cityAdapter;
	private HouseAuthAdapter communityAdapter;
	private HouseAuthAdapter blockAdapter;
	private HouseAuthAdapter unitAdapter;
	/**
	 * Full city rows from the last type 1 response; the search filter reads from this list and
	 * never changes it.
	 */
	private List<ReCityVO.CityVO> city=new ArrayList<ReCityVO.CityVO>();
	private List<ReCommunityVO.CommunityVO> community=new ArrayList<ReCommunityVO.CommunityVO>();
	/**
	 * block and unit are handed to their adapters by reference, so OnResponse fills them in place
	 * and only calls notifyDataSetChanged.
	 */
	private List<String> block=new ArrayList<String>();
	private List<String> unit=new ArrayList<String>();
	
	/**
	 * Scratch lists holding the current search matches; a copy of them becomes the response
	 * object's data so that tapped positions stay aligned with the filtered rows.
	 */
	private List<ReCityVO.CityVO> citydata = new ArrayList<ReCityVO.CityVO>();
	private List<ReCommunityVO.CommunityVO> searchdata = new ArrayList<ReCommunityVO.CommunityVO>();
	
	private String commentName;
	private String shengStr;
	private String quStr;
	private int COMMUNITYID;
	/**
	 * Last parsed replies; the item click handlers index into their getData() by row position, so
	 * each must hold the rows that are on screen.
	 */
	private ReBlockVO reBlockVO;
	private ReCellVO reCellVO;
	private ReUnitVO reUnitVO;
	private ReCommunityVO reCommunityVO;
	private ReCityVO cityVO;
	private int BLOCKID;
	private int CELLID;
	private String BLOCKNO;
	/**
	 * Cell name sent to the details screen; it is reset to empty whenever a block is picked, so a
	 * block without cells passes an empty value.
	 */
	private String strcell="";
	/**
	 * True after a type 4 (cell) reply and false after a type 5 (unit) reply; it tells the fourth
	 * list whether its rows are cells or units.
	 */
	private boolean iscell = false;
	
	/**
	 * Passes this activity as the HttpListener, so every reply comes back through OnResponse
	 * together with the type number it was sent with.
	 */
	private C2BHttpRequest c2BHttpRequest=new C2BHttpRequest(this, this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.housing_authority);
		
		mLinearLayout1 = (LinearLayout) findViewById(R.id.my_set_adresschoose_1);
		mLinearLayout2 = (LinearLayout) findViewById(R.id.my_set_adresschoose_2);
		mLinearLayout3 = (LinearLayout) findViewById(R.id.my_set_adresschoose_3);
		mLinearLayout4 = (LinearLayout) findViewById(R.id.my_set_adresschoose_4);
		celllayout = (LinearLayout) findViewById(R.id.celllayout);

		
		// Only one of the four level panels is visible at a time; the screen starts on the city
		// list.
		mLinearLayout1.setVisibility(View.VISIBLE);
		mLinearLayout2.setVisibility(View.GONE);
		mLinearLayout3.setVisibility(View.GONE);
		mLinearLayout4.setVisibility(View.GONE);
		celllayout.setVisibility(View.GONE);
        
		shengTxt2 =(TextView) findViewById(R.id.my_set_adresschoose_sheng_2);
		shengTxt3 =(TextView) findViewById(R.id.my_set_adresschoose_sheng_3);
		my_set_adresschoose_shi_4 =(TextView) findViewById(R.id.my_set_adresschoose_shi_4);
		my_set_adresschoose_shi_5 =(TextView) findViewById(R.id.my_set_adresschoose_shi_5);
		shiTxt3 =(TextView) findViewById(R.id.my_set_adresschoose_shi_3);
		topView3 =(TextView) findViewById(R.id.my_set_adresschoose_textview_3);
		selectcell = (TextView) findViewById(R.id.my_set_adresschoose_textview_4);
		cellname = (TextView)findViewById(R.id.tx_cell);
		my_set_adresschoose_sheng_4 =(TextView) findViewById(R.id.my_set_adresschoose_sheng_4);
		etSearch = (ClearEditText) findViewById(R.id.et_search);
 		// Live search runs on every keystroke and filters whichever of the city and community
 		// lists currently holds rows.
 		etSearch.addTextChangedListener(new TextWatcher() {
            
            public void afterTextChanged(Editable arg0) {  
                
            }  
            
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,  
                    int arg3) {  
                
            }
            
            public void onTextChanged(CharSequence sequence, int arg1, int arg2,
                    int arg3) {
            	// When the query is empty, the full list is restored and the loop stops at once. A
            	// row matches when its lower-cased, trimmed name contains the query; with cities
            	// "Alpha", "Beta" and "Gamma", the query " TA " becomes "ta" and matches only
            	// "Beta".
            	if(city.size()>0){
            		      citydata.clear();
                        for (ReCityVO.CityVO cityVO : city) {
                     	     String code = sequence.toString().trim().toLowerCase();  
                             if (code.equals("")){
                            	     HousingAuthorityActivity.this.cityVO.setData(city);
                                  cityAdapter.setdata(getcityList(city)); 
                                   break;
                             }
                            if(cityVO.getCITY().trim().toLowerCase().contains(code)){
                             	citydata.add(cityVO);
                              }
                        }
                        // If nothing matches, neither the data nor the adapter is touched, so the
                        // previous rows stay on screen.
                        if(citydata.size()>0){
               	        HousingAuthorityActivity.this.cityVO.setData(new ArrayList<ReCityVO.CityVO>(citydata));
                         cityAdapter.setdata(getcityList(citydata)); 
                        }
            	}
            	// community is cleared on every city tap and refilled only by a type 2 reply, so
            	// this block only filters the communities of the current city.
            	if(community.size()>0){
      		      searchdata.clear();
                for (ReCommunityVO.CommunityVO communityvo : community) {
             	     String code = sequence.toString().trim().toLowerCase();  
                     if (code.equals("")){
                    	HousingAuthorityActivity.this.reCommunityVO.setData(community);
                          communityAdapter.setdata(getcommunityList(community));
                          break;
                     }
                    if(communityvo.getCOMMUNITYNAME().trim().toLowerCase().contains(code)){
                    	searchdata.add(communityvo);
                      }
                }
                if(searchdata.size()>0){
             	// The data is replaced with a copy, not searchdata itself, because searchdata is
             	// cleared again on the next keystroke.
             	HousingAuthorityActivity.this.reCommunityVO.setData(new ArrayList<ReCommunityVO.CommunityVO>(searchdata));
             	communityAdapter.setdata(getcommunityList(searchdata));
                }
        	}
            	
            }
        });
		// The city list is requested once at startup with an empty key value; the timestamp is
		// both fed to getKey and sent as TIMESTAMP, so the two must match.
		String timestamp = "" + System.currentTimeMillis();
		String fkey = c2BHttpRequest.getKey("", timestamp);
		c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/getCity.do?FKEY="+fkey+ "&TIMESTAMP="+timestamp, 1);
		// The adapters are built over the still-empty lists and are filled later by OnResponse.
		cityAdapter =new HouseAuthAdapter(this,getcityList(city));	
		communityAdapter =new HouseAuthAdapter(this,getcommunityList(community));
		blockAdapter =new HouseAuthAdapter(this,block);
		unitAdapter =new HouseAuthAdapter(this,unit);
       
        mListView1=(ListView) findViewById(R.id.my_set_adresschoose_listview_1);
        mListView1.setAdapter(cityAdapter);
        mListView2=(ListView) findViewById(R.id.my_set_adresschoose_listview_2);
        mListView2.setAdapter(communityAdapter);
        mListView3=(ListView) findViewById(R.id.my_set_adresschoose_listview_3);
        mListView3.setAdapter(blockAdapter);
         mListView4=(ListView) findViewById(R.id.my_set_adresschoose_listview_4);
        mListView4.setAdapter(unitAdapter);
        
        shengTxt2.setOnClickListener(click);
        shengTxt3.setOnClickListener(click);
        shiTxt3.setOnClickListener(click);
        findViewById(R.id.regis_back).setOnClickListener(click);
        findViewById(R.id.my_set_adresschoose_sheng_4).setOnClickListener(click);
        findViewById(R.id.my_set_adresschoose_shi_4).setOnClickListener(click);
        findViewById(R.id.my_set_adresschoose_shi_5).setOnClickListener(click);

        // A city tap clears the old communities before the new request is sent, so the search
        // cannot show communities from the previous city while the reply is pending.
        mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                community.clear();
            	mLinearLayout1.setVisibility(View.GONE);
                mLinearLayout2.setVisibility(View.VISIBLE);
                mLinearLayout3.setVisibility(View.GONE);
                mLinearLayout4.setVisibility(View.GONE);
                // Reads from cityVO rather than city because a search may have replaced cityVO's
                // data with the filtered rows the user sees.
                String str=cityVO.getData().get(position).getCITY();
 
                shengStr = str;
                citys =str;
                shengTxt2.setText(str);
                String timestamp = "" + System.currentTimeMillis();
          		// The key here is derived from the city name, which is also sent as the CITY body
          		// field of the POST.
          		String fkey = c2BHttpRequest.getKey("" + str,timestamp);

        		RequestParams params = new RequestParams();
        		  	params.addBodyParameter("FKEY", fkey);
        			params.addBodyParameter("TIMESTAMP", timestamp);
        			params.addBodyParameter("CITY", str);
        			
                c2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/getCommunity.do?", params, 2);
                } catch (Exception e) {
                	e.printStackTrace();
        		}

            }
        });
        
        // A community tap records its RID and name, then requests that community's blocks as type
        // 3.
        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                block.clear();
                mLinearLayout1.setVisibility(View.GONE);
                mLinearLayout2.setVisibility(View.GONE);
                mLinearLayout3.setVisibility(View.VISIBLE);
                mLinearLayout4.setVisibility(View.GONE);
                ReCommunityVO.CommunityVO communityVO=reCommunityVO.getData().get(position);
                COMMUNITYID=communityVO.getRID();
                shengTxt3.setText(shengStr);
                commentName=communityVO.getCOMMUNITYNAME();
                shiTxt3.setText(commentName);
                communitys =communityVO.getCOMMUNITYNAME();
     		    // Stores the tapped community's IDCARDFLAG in preferences as a string, so other
     		    // screens can read it after this activity finishes.
     		    PrefrenceUtils.saveUser("IDCARDFLAG", 
     				   reCommunityVO.getData().get(position).getIDCARDFLAG()+"", HousingAuthorityActivity.this);
                
                String timestamp = "" + System.currentTimeMillis();
          		String fkey = c2BHttpRequest.getKey("" + communityVO.getRID(),timestamp);

                c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/getBlock.do?COMMUNITYID="+communityVO.getRID()+"&FKEY="+fkey+"&TIMESTAMP="+timestamp, 3);
                
                
            }
        });
        
        // A block tap fills the breadcrumb labels of the fourth panel, records the block's RID and
        // BLOCKNO, and hides any cell shown from an earlier pick.
        mListView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                unit.clear();

                mLinearLayout1.setVisibility(View.GONE);
                mLinearLayout2.setVisibility(View.GONE);
                mLinearLayout3.setVisibility(View.GONE);
                mLinearLayout4.setVisibility(View.VISIBLE);
                ReBlockVO.BlockVO blockVO=reBlockVO.getData().get(position);
                shengTxt3.setText(shengStr);
                my_set_adresschoose_shi_4.setText(commentName);
                blocks = blockVO.getBLOCKNAME();
                shiTxt3.setText(blockVO.getBLOCKNAME());
                my_set_adresschoose_sheng_4.setText(citys);
                BLOCKID=blockVO.getRID();
                BLOCKNO=blockVO.getBLOCKNO();
                my_set_adresschoose_shi_5.setText(blocks);
            	String timestamp = "" + System.currentTimeMillis();
          		String fkey = c2BHttpRequest.getKey("" + blockVO.getRID(),timestamp);
          		celllayout.setVisibility(View.GONE);
          		strcell="";
                // Blocks that require a cell are listed by cell first, the others directly by unit
                if (blockVO.getCELLREQD() != null && blockVO.getCELLREQD().equals("T")) {
              		selectcell.setText("请选择  单元/其他...");
              		 c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/getCell.do?BLOCKID="+blockVO.getRID()+"&FKEY="+fkey+"&TIMESTAMP="+timestamp, 4);
                	
				}else {
            		selectcell.setText("请选择  楼栋/其他...");
               		 c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/getUnit.do?BLOCKID="+blockVO.getRID()+"&FKEY="+fkey+"&TIMESTAMP="+timestamp, 5);
                	
				}
            
            }
        });
        
        
        // What a tap here does depends on which reply filled the list last.
        mListView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
               if (iscell) {
            	   celllayout.setVisibility(View.VISIBLE);
            	   // A cell tap shows the chosen cell, then requests the units of the same block
            	   // narrowed by CELLID. The type 5 reply then clears iscell, so the next tap in
            	   // this list opens the details screen.
            	   ReCellVO.CellVO cellVO = reCellVO.getData().get(position);
            	   cellname.setText(cellVO.getCELLNAME());
            	   strcell=cellVO.getCELLNAME();
            	   String blockid = cellVO.getBLOCKID();
            	   CELLID=cellVO.getRID();
            		String timestamp = "" + System.currentTimeMillis();
              		String fkey = c2BHttpRequest.getKey("" + cellVO.getBLOCKID(),timestamp);
              		 c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hzccloud/appcity/getUnit.do?BLOCKID="+blockid+"&CELLID="+CELLID+"&FKEY="+fkey+"&TIMESTAMP="+timestamp, 5);
			   }else {
				   // Only reached after a type 5 reply, so the position indexes reUnitVO's data.
				   jumproom(position);
			   }
            }
        });

    }
	/**
	 * The breadcrumb labels only switch panels. They send no request, so the lists keep their last
	 * contents until a new row is tapped.
	 */
	View.OnClickListener click=new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.regis_back://返回
				HousingAuthorityActivity.this.finish();
				break;

			// The city labels on panels 2, 3 and 4 all go back to the city list.
			case R.id.my_set_adresschoose_sheng_2:
				mLinearLayout1.setVisibility(View.VISIBLE);
	            mLinearLayout2.setVisibility(View.GONE);
	            mLinearLayout3.setVisibility(View.GONE);
	            mLinearLayout4.setVisibility(View.GONE);
				break;
			case R.id.my_set_adresschoose_sheng_3:
				mLinearLayout1.setVisibility(View.VISIBLE);
	            mLinearLayout2.setVisibility(View.GONE);
	            mLinearLayout3.setVisibility(View.GONE);
	            mLinearLayout4.setVisibility(View.GONE);
				break; 
			case R.id.my_set_adresschoose_sheng_4:
				mLinearLayout1.setVisibility(View.VISIBLE);
	            mLinearLayout2.setVisibility(View.GONE);
	            mLinearLayout3.setVisibility(View.GONE);
	            mLinearLayout4.setVisibility(View.GONE);
				break; 
			// Community labels return to the community list, and the block label on panel 4
			// returns to the block list.
			case R.id.my_set_adresschoose_shi_3:
				mLinearLayout1.setVisibility(View.GONE);
	            mLinearLayout2.setVisibility(View.VISIBLE);
	            mLinearLayout3.setVisibility(View.GONE);
	            mLinearLayout4.setVisibility(View.GONE);
				break; 
			case R.id.my_set_adresschoose_shi_4:
				mLinearLayout1.setVisibility(View.GONE);
	            mLinearLayout2.setVisibility(View.VISIBLE);
	            mLinearLayout3.setVisibility(View.GONE);
	            mLinearLayout4.setVisibility(View.GONE);
				break; 
			case R.id.my_set_adresschoose_shi_5:
				mLinearLayout1.setVisibility(View.GONE);
	            mLinearLayout2.setVisibility(View.GONE);
	            mLinearLayout3.setVisibility(View.VISIBLE);
	            mLinearLayout4.setVisibility(View.GONE);
				break; 
			default:
				break;
			}
			
		}
	};
	
	/**
	 * Gathers every level chosen so far into a Bundle for the details screen. The unit text and
	 * the unit fields are read at the same position, which works because case 5 builds unit in the
	 * same order as reUnitVO's data.
	 */
	public void jumproom(int position) {
		Bundle bundle = new Bundle();
		bundle.putString("citys", citys);
		bundle.putString("communitys", communitys);
		bundle.putString("blocks", blocks);
		bundle.putString("units", unit.get(position));
		bundle.putString("UNITID", reUnitVO.getData().get(position).getRID()+"");
		bundle.putString("BLOCKID", BLOCKID+"");
		// CELLID is only assigned when a cell is tapped; on the path without cells it keeps
		// whatever it held before, 0 at first.
		bundle.putString("CELLID", CELLID+"");
		bundle.putString("UNITNO", reUnitVO.getData().get(position).getUNITNO()+"");
		bundle.putString("BLOCKNO", BLOCKNO+"");
		bundle.putString("STRCELL", strcell);
		// The community id is taken from the unit row, not from the COMMUNITYID field set on the
		// community tap.
		bundle.putString("COMMUNITYID", reUnitVO.getData().get(position).getCOMMUNITYID()+"");
		openActivity(HousingAuthorityDetailsActivity.class, bundle);
	}
	
	/**
	 * Both helpers map rows to their display names in order, returning a new list, so the adapter
	 * rows match the source list position for position.
	 */
	public List<String> getcityList(List<ReCityVO.CityVO> list) {
		List<String>  rt=new ArrayList<String>();
		if(list.size()==0){
			return rt;
		}
		for(ReCityVO.CityVO vo :list){
			rt.add(vo.getCITY());
		}
		return rt;
	}
	public List<String> getcommunityList(List<ReCommunityVO.CommunityVO> list) {
		List<String>  rt=new ArrayList<String>();
		if(list.size()==0){
			return rt;
		}
		for(ReCommunityVO.CommunityVO vo :list){
			rt.add(vo.getCOMMUNITYNAME());
		}
		return rt;
	}

	/**
	 * Routes each reply by the type number its request was sent with. A null reply is ignored, and
	 * a reply that fails to parse leaves the lists as they were.
	 */
	@Override
	public void OnResponse(String str, int type) {
		if(str!=null){
			switch (type) {
			case 1:
           		// Null city rows are skipped when filling city, but cityVO keeps them, so its data
           		// can be longer than the list shown.
           		cityVO=DataPaser.json2Bean(str, ReCityVO.class);
            		if(cityVO!=null && cityVO.getData()!=null){
            		city.clear();
            		for (ReCityVO.CityVO vo : cityVO.getData()) {
						if(vo!=null){
							city.add(vo);			
						}
					}
            		cityAdapter.setdata(getcityList(city));
            		}
				break;
			case 2:
				reCommunityVO = DataPaser.json2Bean(str,
						ReCommunityVO.class);
				if (reCommunityVO != null) {
					// Only a reply whose code is "101" is loaded; any other code shows the
					// server's message as a toast. A "101" reply with null data returns without
					// touching the list.
					if (reCommunityVO.getCode().equals("101")) {
						if(reCommunityVO.getData() == null)
							return;
						// The search hint changes so the same box now filters communities.
						etSearch.setHint("请输入小区名称");
						community.clear();
						for (ReCommunityVO.CommunityVO vo : reCommunityVO.getData()) {
							community.add(vo);
						}
						communityAdapter.setdata(getcommunityList(community));
					}else {
						ToastUtil.showMessage(getApplicationContext(), reCommunityVO.getMsg());
					}
				}
				break;
			case 3:
				reBlockVO = DataPaser.json2Bean(str,
						ReBlockVO.class);
				if (reBlockVO != null) {
					if (reBlockVO.getCode().equals("101")) {
						if(reBlockVO.getData()==null)
						return;
						// Block names are prefixed with "" so that a null name is shown as the
						// text "null" instead of being added as null.
						block.clear();
						for (ReBlockVO.BlockVO vo : reBlockVO.getData()) {
							block.add("" + vo.getBLOCKNAME());
						}
						blockAdapter.notifyDataSetChanged();
					}else {
						ToastUtil.showMessage(getApplicationContext(), reBlockVO.getMsg());
					}
				}
				break;

			case 4:
				// iscell is set before parsing, so even a failed cell reply switches the fourth
				// list into cell mode.
				iscell = true;
				reCellVO = DataPaser.json2Bean(str,
						ReCellVO.class);
				if (reCellVO != null) {
					if (reCellVO.getCode().equals("101")) {
						 if(reCellVO.getData()==null)
							 return;
						 // Cell names reuse the unit list and adapter, replacing any units shown
						 // before.
						 unit.clear();
						 for (ReCellVO.CellVO vo : reCellVO.getData()) {
							unit.add(vo.getCELLNAME());
						  }
						 unitAdapter.notifyDataSetChanged();
					}else {
						 ToastUtil.showMessage(getApplicationContext(), reCellVO.getMsg());
					}
				}
				
				break;
			case 5:
				// A unit reply always turns cell mode off, whether it followed a block tap or a
				// cell tap.
				iscell = false;
				reUnitVO = DataPaser.json2Bean(str,
						ReUnitVO.class);
				if (reUnitVO != null) {
					if (reUnitVO.getCode().equals("101")) {
						 if(reUnitVO.getData()==null)
							 return;
						 unit.clear();
						for (ReUnitVO.UnitVO vo : reUnitVO.getData()) {
							// Each unit row is its UNITNO followed by the suffix "室".
							unit.add("" + vo.getUNITNO()+"室");
						}
						unitAdapter.notifyDataSetChanged();
					}else {
						// Unlike the other cases, a failed unit reply also empties the list, so
						// units from an earlier block or cell cannot still be tapped.
						unit.clear();
						unitAdapter.notifyDataSetChanged();
						ToastUtil.showMessage(getApplicationContext(), reUnitVO.getMsg());
					}
				}
				
				break;
			}
	
		}
		
	}
}
