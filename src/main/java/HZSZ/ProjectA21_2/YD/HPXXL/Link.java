/*
 * Runs an Android tile-linking game as a single activity that swaps layouts for the logo, menu,
 * loading, game, ranking, store, help, about and settings screens, and records the visible one in
 * currentId. Several java.util.Timer instances only post numbered messages to one main-thread
 * Handler: 290 advances the logo, 289 and 1092 redraw the menu and game about every 30 ms, 288
 * ends the loading delay, and 291 drives the one-second countdown, the freeze effect and the
 * game-over ranking. Touch listeners hit-test fixed rectangles to choose actions, while
 * gameViewTouchDown, handleSuccessLink and gameScore pair pieces through a GameService and add
 * combo points. Tool counts and pack flags persist in SharedPreferences through saveData and
 * loadData; purchases go through GameInterface billing in doPay, with payNext or payLast applying
 * the result; top scores live in the SQLite table news_inf.
 */
package HZSZ.ProjectA21_2.YD.HPXXL;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cmgame.billing.api.GameInterface;

import com.raltelin.context.BaseActivity;
import com.raltelin.linkgame.layout.GameServiceImpl;
import com.raltelin.linkgame.object.GameConf;
import com.raltelin.linkgame.object.LinkInfo;
import com.raltelin.linkgame.object.PlayScore;
import com.raltelin.linkgame.service.GameDataRecord;
import com.raltelin.linkgame.service.GameService;
import com.raltelin.linkgame.util.SoundPlay;
import com.raltelin.linkgame.util.Util;
import com.raltelin.linkgame.view.AboutView;
import com.raltelin.linkgame.view.GameMenu;
import com.raltelin.linkgame.view.GameView;
import com.raltelin.linkgame.view.HelpView;
import com.raltelin.linkgame.view.LoadingView;
import com.raltelin.linkgame.view.LogoView;
import com.raltelin.linkgame.view.Piece;
import com.raltelin.linkgame.view.RankView;
import com.raltelin.linkgame.view.SettingView;
import com.raltelin.linkgame.view.StoreView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds all screen, board, timer and purchase state as fields of one activity, so every listener
 * and the Handler read and write the same values; the static instance and mContext let billing
 * callbacks and dialogs reach this activity.
 */
public class Link extends BaseActivity {
	/**
	 * Opened by loadData. saveData calls sp.edit(), so loadData has to run first, and onCreate
	 * calls it before any purchase or tool use can reach saveData.
	 */
	public SharedPreferences sp;
	public static final byte RMS_DATA_PAY = 1;
	public static final String DATA_PAY = "RMSPAY";
	SharedPreferences.Editor editor;
	
	public static boolean isPayGame;
	/**
	 * Tool counts for find, refresh and freeze. Each defaults to 3 when nothing is stored, drops
	 * by one per use on the game screen and rises in payNext.
	 */
	private int findNum;
	private int refreshNum;
	private int freezeNum;
	/**
	 * True while a purchase is in progress; the 291 countdown skips decrementing gameTime while it
	 * is set, and payNext or payLast clear it when the billing result or a dialog cancel arrives.
	 */
	public static boolean doPaying = false;
	
	/**
	 * Values of payIndex. doPay, payNext and payLast use the literals 1 to 8, which match these
	 * constants in order, and each value v selects LEASE_PAYCODE[v - 1].
	 */
	public static final int PAY_FREEZE = 1;
	public static final int PAY_BOMM = 2;
	public static final int PAY_CHANGE = 3;
	public static final int PAY_NEW_1 = 4;
	public static final int PAY_NEW_2 = 5;
	public static final int PAY_SUPER_1 = 6;
	public static final int PAY_SUPER_2 = 7;
	public static final int PAY_SUPER_3 = 8;
	
	public static int HeightDevice;
	public static int WidthDevice;
	public int Screenwidth;
	public int Screenheight;
	
	/**
	 * Copied from GameMenu in initMenu; gameViewTouchDown divides raw touch coordinates by them to
	 * map a touch into board space, so the game screen relies on initMenu having run first, which
	 * holds because play is reached through the menu.
	 */
	public static float scaleWidth;
	public static float scaleHeight;
	
	/**
	 * Screen identifiers stored in currentId; onPause, onResume, onKeyDown and the Handler switch
	 * on them to pick which music to pause or resume and which view to redraw.
	 */
	private static final int GAME_VIEW_ID = 1;
	public static final int GAME_MENU_ID = 2;
	private static final int GAME_ABOUT_ID = 3;
	private static final int GAME_SETTING_ID = 4;
	private static final int GAME_HELP_ID = 5;
	private static final int GAME_LOGO_1_ID = 6;
	private static final int GAME_STORE_ID = 7;
	private static final int GAME_RANK_ID = 8;
	private static final int GAME_SETTING_ID_1 = 9;
	private static final int GAME_SHOWHELP_ID = 10;
	private static final int GAME_LOST_ID = 11;
	
	/**
	 * Multiplier applied to the triangular combo score in gameScore.
	 */
	private static final int ONCE_SCORE = 1;
	
	private static String name;            //名字
	
	/**
	 * Ratio of the real screen width to the 320-pixel design width, set once in onCreate after
	 * displayMetrics fills SCREEN_WIDTH.
	 */
	public static float scale = 0; //全局缩放比例
	public static int SCREEN_WIDTH = 0; //屏幕宽度
	public static int SCREEN_HEIGHT = 0; //屏幕高度
	
	public static Context mContext = null;

	/**
	 * Starts at the logo screen; message 290 moves it to the menu, and screen changes assign it
	 * next to their setContentView call.
	 */
	public static int currentId = GAME_LOGO_1_ID;// 当前游戏视图
	
	private GameConf config; // 游戏变量定义

	private Piece[][] pieces;

	private Piece currentPiece; // 当前处理的Piece项

	private Piece selected; // 存入选中的piece

	private Vibrator vibrator; // 振动

	private boolean vibration = true;
	
	private GameView gameView;	// 游戏主界面

	/**
	 * Countdown timer that posts 291 every second; startGame and startTimer replace it, and
	 * stopTimer cancels and nulls it so a stopped game gets no further ticks.
	 */
	private Timer timer = new Timer();

	/**
	 * Logo timer; the menu, loading and game-view timers below each post their own message id, so
	 * the Handler can tell the sources apart.
	 */
	private Timer timer1 = new Timer(); // 标志界面计时
	private Timer gameMenuTimer = new Timer();
	private Timer loadTimer = new Timer();
	private Timer gameViewTimer = new Timer();
	
	/**
	 * Seconds counted on the logo screen by message 290.
	 */
	private int time;

	private int style;

	private RankView rankView;
	private StoreView storeView;
	private HelpView helpView;
	private int curPlayscore;
	private EditText nameEditText;
	private Button confirmButton;
	private Button rankingButton;
	private Button backButton;
	private Button setBackButton;
	private SettingView settingView;
	/**
	 * Receives settings-screen events: a mute change stops or starts the menu music, and
	 * backToMenu returns to the menu layout.
	 */
	private SettingView.SettingViewListener listener=new SettingView.SettingViewListener() {
		@Override
		public void SoundControl(boolean isMute) {
			if(isMute){
				SoundPlay.getInstance().stopMenuMusic();
			}else{
				SoundPlay.getInstance().playMenuMusic();
			}
			
		}
		@Override
		public void backToMenu() {
			// setContentView must come before initMenu because initMenu looks up gameMenu in the
			// new layout; the settings view is recycled and dropped only afterwards, once it is
			// off screen.
			currentId = GAME_MENU_ID;
			setContentView(R.layout.gamemenu);
			initMenu();
			gameMenu.setStep(true);
			settingView.recycleRes();
			settingView=null;									
		}
	};
	private AboutView aboutView;
	private Button aboutBackButton;
	private LogoView logoView;
	private Bitmap logo;
	
	public static int payTime;
	/**
	 * Billing codes passed to GameInterface.doBilling, indexed by payIndex - 1, so payIndex 1 uses
	 * the first entry and 8 the last.
	 */
	private static String[] LEASE_PAYCODE ={"001","002","003","004","005","006","007","008"};
	/**
	 * Chosen purchase, 1 to 8. payNext reads it when the billing callback arrives, not when doPay
	 * is called, so it has to stay unchanged while a purchase is pending or a different reward is
	 * granted.
	 */
	private int payIndex;
	
	private int onceScore; //单次获得分数
	private Button buyFreezeButton,buyRefreshButton,buyFindButton;
	private LoadingView load;
	/**
	 * Called by a LoadingView when loading finishes; it switches to the game layout the same way
	 * Handler message 288 does.
	 */
	private LoadingView.LoadingViewListener loadListener=new LoadingView.LoadingViewListener() {
		@Override
		public void playControl(boolean loadOver) {
			if(loadOver){
				currentId = GAME_VIEW_ID;
				setContentView(R.layout.gameview);
				init();
				if (!mute) {
					SoundPlay.getInstance().stopMenuMusic();
					SoundPlay.getInstance().playBackgroundMusic();
				}
			}
			
		}
	};

	public GameMenu gameMenu;

	private Button helpBackButton;

	private TextView freezeText,refreshText,findText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// instance and mContext are set before the billing SDK is initialized and before loadData,
		// which opens preferences through mContext.
		super.onCreate(savedInstanceState);
		mContext = this;
		instance = this;
		GameInterface.initializeApp(this);
		loadData();
		SoundPlay.getInstance().initSounds();
		// Resets the mute record to off and vibration to on at every launch.
		GameDataRecord.setBooleanData("mute", false);
		GameDataRecord.setBooleanData("vibration", true);
		// These reads from GameDataRecord replace the counts loadData just took from preferences;
		// init calls loadData again later, so during play the preference values apply.
		refreshNum=GameDataRecord.getIntData("refreshtool", 3);
		findNum=GameDataRecord.getIntData("findtool", 3);
		freezeNum=GameDataRecord.getIntData("freezetool", 3);
		
		setContentView(R.layout.logo);
		logoView = (LogoView)findViewById(R.id.logoview);
		displayMetrics();
		// Example: a 720-pixel-wide screen gives scale = 720 / 320 = 2.25.
		scale = SCREEN_WIDTH / (float) F_SCREEN_WIDTH;
		
		// Opening the database creates news_inf when the query fails, so the ranking table exists
		// before any game ends.
		this.openDbData();
		if (timer1 != null)
			timer1 = null;
		timer1 = new Timer();
		// First tick at once, then every second; the Handler counts these and moves to the menu on
		// the fifth, about four seconds after launch.
		timer1.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(290);
			}
		}, 0, 1000);
		this.closeDbData();
	}

	public static final int F_SCREEN_WIDTH = 320;

	public static final int F_SCREEN_HEIGHT = 480;

	/** mainHandler */
	private Handler handler = new Handler() {
		// Runs on the main thread, so every view change happens here rather than on the timer
		// threads, which only send message ids.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Logo tick: the fifth tick cancels the logo timer, shows the menu and creates a fresh
			// countdown Timer object.
			case 290:
				time++;
				if (time == 5) {

					if (timer1 != null) {
						timer1.cancel();
						timer1 = null;
					}
					setContentView(R.layout.gamemenu);
					currentId = GAME_MENU_ID;
					timer = new Timer();
					initMenu();
				}
				break;
			// First loading tick after the 5-second delay. loadTimer is cancelled and nulled here,
			// so any tick already queued finds it null and does nothing.
			case 288:
				if (loadTimer != null) {
					loadTimer.cancel();
					loadTimer = null;
					currentId = GAME_VIEW_ID;
					setContentView(R.layout.gameview);
					init();
					if (!mute) {
						SoundPlay.getInstance().stopMenuMusic();// 停止播放菜单背景音乐
						SoundPlay.getInstance().playBackgroundMusic();// 播放背景音乐
					}
				}
				break;
			// Game-screen refresh every 30 ms. While the view reports itself visible, it shows the
			// confirm button, plus the name box when a name is wanted; otherwise it hides both. It
			// then falls through into the 289 case, which only redraws the menu when the menu is
			// showing.
			case 1092:
				if (currentId == GAME_VIEW_ID) {
					if(gameView.getViewVisable()){
						if(gameView.getnamestate()){
							nameEditText.setVisibility(EditText.VISIBLE);	//显示输入框
							// Counts refreshes with the box visible; at the fifth, about 150 ms
							// later, the view is told name input is active, and the confirm
							// handlers reset the count to 0.
							nameBoxTicks++;
							if(nameBoxTicks == 5){
								gameView.setNameInput(true);
							}						
						}	
						confirmButton.setVisibility(EditText.VISIBLE);
					}
					else{
						nameEditText.setVisibility(EditText.INVISIBLE);
						confirmButton.setVisibility(EditText.INVISIBLE);
					}
					gameView.invalidate();					
				}
				// 继续执行菜单界面刷新
			case 289:
				if(currentId == GAME_MENU_ID){
					gameMenu.invalidate();
				}
				break;
			// One-second game tick. It resets the view's link-over flag, then counts down unless
			// paused, frozen or a purchase is pending.
			case 291:
				if(gameView.getLinkOver()){
					gameView.setLinkOver(false);  
				}
				isPause = gameView.getIsPause();
				if (!isPause) {
					if (!isFreeze) {
						// Time only runs in the playing state, and each unfrozen tick in that
						// state clears freezing, which re-enables the freeze button.
						if (gameView.getState()==GameView.STATE_GAMING) {//判断到开始闯关
							freezing=false;
							if(!doPaying){
								gameTime--;
							}
						}
						// The time display is pushed only when gameTime is a multiple of 3, e.g.
						// at 30, 27 and 24; in between, the view keeps the older value.
						if (gameTime%3 == 0){
							gameView.setGameTime(gameTime);
							gameView.invalidate();
						}
					} else {
						// 冰冻效果(10秒不计时)
						freezing=true;
						// While frozen, ten ticks (about ten seconds) pass without decrementing
						// gameTime; on the tenth the freeze ends and the view is told.
						freezeTime++;
						if (freezeTime == 10) {
							freezeTime = 0;
							isFreeze = false;
							gameView.setFreeze(isFreeze);
						}
					}
				}

				// Time has run out: reset the level, read up to 11 stored scores, decide whether
				// this score enters the ranking, and wire the confirm button to write the new
				// table.
				if (gameTime < 0) {
					level=0;
					openDbData();
					gameView.setFrequence(0);
					
					//游戏结束将信息记录到数据库里
					int m = 0;		
					boolean isrankNow = false;
					// Columns are _id, news_name, news_score and news_player, so index 2 is the
					// score text and index 3 the player name. An empty table still runs the loop
					// once, skipping the read because getCount() is 0.
					cursor.moveToFirst();
					PlayScore[] s = new PlayScore[11];
					
					do {
						if (cursor.getCount() > 0) {
							String str_name = cursor.getString(3);
							String str_score = cursor.getString(2);
							if(m<11){
								int score = Integer.parseInt(str_score);
								s[m]=new PlayScore(score,str_name);
								s[m].setScore(score);
								s[m].setName(str_name);
							}
						}
						m++;
					} while (cursor.moveToNext());
					
					// Pads the 11 slots so the sort below never meets null; e.g. 4 stored rows
					// leave 7 entries with score 0 named "player".
					for (int i=0;i<s.length;i++) {
						if(s[i]==null){
							s[i]=new PlayScore(0, "player");
						}
						if(s[i].getName()==null){
							s[i].setName("player");
						}
					}
					// Stops further countdown ticks from the game timer now that the game is over.
					stopTimer();
					
					// Exchange sort into descending score order. Example: [1, 3, 2] becomes [3, 1,
					// 2] at i = 1 and [3, 2, 1] at i = 2, so s[0] holds the best score and s[10]
					// the lowest.
					for (int i = 0; i < s.length; i++) {
							for (int j = 0; j < s.length; j++) {
								if (s[i].getScore() > s[j].getScore()) {																
									PlayScore temp = s[j];
									s[j] = s[i];
									s[i] = temp;
								}
								
							}
						}	 
					
					// Enters the ranking if the score beats any of the top ten, which, since they
					// are sorted, means beating s[9]. The new entry, marked "noname", replaces the
					// lowest slot s[10], and the array is sorted again; e.g. totleScore 45 against
					// [50, 40, ...] ends at index 1.
					for (int i = 0; i < s.length - 1; i++) {
						if(totleScore>s[i].getScore()){
							isrankNow = true;
							PlayScore playscore = new PlayScore(totleScore, "noname");
							s[s.length - 1] = playscore;
							break;
						}
					}	
					
					for (int i = 0; i < s.length; i++) {
						for (int j = 0; j < s.length; j++) {
							if (s[i].getScore() > s[j].getScore()) {																
								PlayScore temp = s[j];
								s[j] = s[i];
								s[i] = temp;
							}
						}
						}
					// Finds the new entry by its "noname" marker so the confirm handler can rename
					// it; the == test compares references and matches the same string literal used
					// when the entry was created.
					for(int i=0;i<s.length;i++){
						if(s[i].getName()=="noname"){
							curPlayscore=i;
						}
					}
					isPlaying=false;
					// With a ranking place, the view asks for a name. Confirming deletes every
					// "data" row, stores the typed name (or "player" if it is blank) on the new
					// entry, gives it colour 3 and rewrites all nonzero scores.
					if(isrankNow){
						gameView.setnamestate(true);
						
						confirmButton.setOnClickListener(new Button.OnClickListener() {
							public void onClick(View v) {
								
								do {
			
									if (cursor.getCount() > 0) {
										  db.delete("news_inf", "news_name like ?", new String[]{"%"+"data"+"%"});
										}
								} while (cursor.moveToNext());
								
								nameBoxTicks = 0;
								
								
								gameView.setnamestate(false);
								gameView.setRanklandHeight();
								gameView.setEditvisable(false);
								isranking = true;
								name = nameEditText.getText().toString().trim();
								
								if(name.equals("")){
									s[curPlayscore].setName("player");
								}
								else{
									s[curPlayscore].setName(name);
								}
								s[curPlayscore].setColor(3);
								nameEditText.setVisibility(EditText.INVISIBLE);
								confirmButton.setVisibility(EditText.INVISIBLE);
								currentId = GAME_VIEW_ID;

								gameView.setIsRankingShow(true);
								
								gameView.setScores(s);
								
								// Writes each of the 11 entries that has a nonzero score, tagged
								// "data", then closes the database opened when the game ended.
								for(int m=0;m<s.length;m++){
									String na = String.valueOf(s[m].getScore());
									if(s[m].getScore()!=0){
										db.execSQL("insert into news_inf values(null,?,?,?)", new String[]{"data",na,s[m].getName() });
									}
								}  
								closeDbData();
								
							}
						});
					}else{
						gameView.setNameInput(false);
						gameView.setnamestate(false);
						// Without a ranking place, the name prompt is turned off, and confirming
						// only rewrites the existing nonzero scores before showing the ranking.
						confirmButton.setOnClickListener(new Button.OnClickListener() {
							public void onClick(View v) {
								
								do {
			
									if (cursor.getCount() > 0) {
										  db.delete("news_inf", "news_name like ?", new String[]{"%"+"data"+"%"});
										}
								} while (cursor.moveToNext());
								
								nameBoxTicks = 0;
								for(int m=0;m<s.length;m++){
									confirmButton.setVisibility(EditText.INVISIBLE);	
									String na = String.valueOf(s[m].getScore());
									if(s[m].getScore()!=0){
										db.execSQL("insert into news_inf values(null,?,?,?)", new String[]{"data",na,s[m].getName() });	
									}
								}  
								closeDbData();
								gameView.setIsRankingShow(true);
								isranking = true;
								gameView.setScores(s);
							}
						});
					}
					
					// Marks the game lost. The lost-screen buttons in the game touch listener also
					// need isranking, which only the confirm handlers set.
					lost = true;							
					gameView.setLost(lost);
				}
				break;

			// Posted by exitApp after the player confirms exit: closes the database and ends the
			// process.
			case 0:
				closeDbData();
				System.exit(0);
				break;
			default:
				break;
			}

		};
	};

	
	/**
	 * Pack flags persisted by saveData. The first menu pack uses payIndex 4 on its first purchase
	 * and 5 afterwards; the second pack goes 6, then 7, then 8 from then on.
	 */
	public boolean isFirstNew = true;
	public boolean isFirstSuper = true;
	public boolean isSecondSuper = false;
	
	
	
	/** 初始化主菜单 */
	public void initMenu() {
		
		// Binds the menu view, reloads mute and vibration, starts the menu music and the 30 ms
		// redraw timer, and installs the menu touch handler; each return to the menu calls this
		// right after setContentView(R.layout.gamemenu).
		gameMenu = (GameMenu) findViewById(R.id.gameMenu);
		
		// Sound follows the billing SDK's music setting rather than the stored "mute" record.
		mute = !GameInterface.isMusicEnabled();
		vibration=GameDataRecord.getBooleanData("vibration", false);
		scaleWidth = gameMenu.scaleWidth;
		scaleHeight = gameMenu.scaleHeight;
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		if (!mute){
			SoundPlay.getInstance().playMenuMusic();
		}
		// Cancels the previous redraw timer first, so calling initMenu again on each return to the
		// menu does not stack several 30 ms timers.
		gameMenuTimer.cancel();
		gameMenuTimer = new Timer();
		gameMenuTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(289);
			}
		}, 0, 30);
		
		

		gameMenu.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent e) {
				float x=e.getX();
				float y=e.getY();
				// Until step is set, a touch-down only sets it and redraws; the buttons respond
				// only after that, and only while the menu reports it is running.
				if (gameMenu.getStep()) {
					if(gameMenu.getIsRun()){
					if (Util.isPointInclusionRect((int)x, (int)y, 30, 415, 90, 35)) {
						GameInterface.viewMoreGames(mContext);
					}
					
                	// Pack buttons act on release and set doPaying before doPay, which holds the
                	// game countdown until payNext or payLast clears it.
                	if (Util.isPointInclusionRect((int)x, (int)y, 0, 0, 90, 90)) {// 购买礼包
                		if(e.getAction() == MotionEvent.ACTION_UP){
                			if(isFirstNew){
                				doPaying = true;
                				payIndex = 4;
                				doPay();
                			}else{
                				doPaying = true;
                				payIndex = 5;
                				doPay();
                			}
                		}
                	}
                	if (Util.isPointInclusionRect((int)x, (int)y, 90, 0, 90, 90)) {// 购买礼包
                		if(e.getAction() == MotionEvent.ACTION_UP){
                			if(isFirstSuper){
                				doPaying = true;
                				payIndex = 6;
                				doPay();
                			}else{
                				if(isSecondSuper){
                					doPaying = true;
                					payIndex = 7;
                					doPay();
                				}else{
                					doPaying = true;
                					payIndex = 8;
                					doPay();
                				}
                			}
                		}
                	}
					
					// Start button: a press shows the pressed state; a release switches to the
					// loading layout, schedules message 288 after 5 s (repeating every 100 ms
					// until the Handler cancels it) and frees the menu bitmaps.
					if (Util.isPointInclusionRect((int)x, (int)y, 61, 274, 68, 35)) {
						if(e.getAction() == MotionEvent.ACTION_DOWN){
							gameMenu.setIsStart(true);
							gameMenu.invalidate();
						}else if(e.getAction() == MotionEvent.ACTION_UP){
							gameMenu.setIsStart(false);
							gameMenu.setIsLoading(true);
							gameMenu.invalidate();
							setContentView(R.layout.loading);
							load = (LoadingView)findViewById(R.id.loadingview);
							// Message 288 nulls loadTimer, so each start needs a fresh Timer; a
							// cancelled Timer cannot take new tasks.
							if (loadTimer == null) {
								loadTimer = new Timer();
							}
							 loadTimer.schedule(new TimerTask() {
									@Override
									public void run() {
										handler.sendEmptyMessage(288);
									}
								}, 5000, 100);
							gameMenu.recycleRes();
						}
					} else {
						gameMenu.setIsStart(false);
					}
					
					// Ranking button: on release, the ranking layout is shown with its own
					// back-button handler, and inflateList fills the view and trims the stored
					// table.
					if (Util.isPointInclusionRect((int)x, (int)y, 49, 326, 75, 26)) {
						if(e.getAction() == MotionEvent.ACTION_DOWN){
							gameMenu.setIsRanking(true);
							gameMenu.invalidate();
						}else if(e.getAction() == MotionEvent.ACTION_UP){
							gameMenu.setIsRanking(false);
							gameMenu.invalidate();
							
							setContentView(R.layout.ranking);
							rankView = (RankView)findViewById(R.id.rankview);				
							rankView.setOnTouchListener(new View.OnTouchListener(){
								
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									float touchX = event.getX();
									float touchY = event.getY();
									if (Util.isPointInclusionRect((int)touchX, (int)touchY, 9,407, 74, 48)){
										if (event.getAction() == MotionEvent.ACTION_DOWN){
											rankView.setIsBack(true);
										}else if (event.getAction() == MotionEvent.ACTION_UP){
											rankView.setIsBack(false);
											currentId = GAME_MENU_ID;
											setContentView(R.layout.gamemenu);
											initMenu();
											gameMenu.setStep(true);
											rankView.recycleRes();
											rankView=null;		
										}
									}else{
										rankView.setIsBack(false);
									}									
									return true;
								}								
							});
							
							currentId = GAME_RANK_ID;
							inflateList();
						}
					} else {
						gameMenu.setIsRanking(false);
						gameMenu.invalidate();
					}  
					
					// Exit button: the tool counts are written to GameDataRecord before exitApp
					// asks the SDK to confirm.
					if (Util.isPointInclusionRect((int)x, (int)y, 44, 370, 77, 40)) {
						if(e.getAction() == MotionEvent.ACTION_DOWN){
							gameMenu.setIsExit(true);
							gameMenu.invalidate();
						}else if(e.getAction() == MotionEvent.ACTION_UP){
							gameMenu.setIsExit(false);
							gameMenu.invalidate();
							
							GameDataRecord.setIntData("refreshtool", refreshNum);
							GameDataRecord.setIntData("findtool", findNum);
							GameDataRecord.setIntData("freezetool", freezeNum);
							exitApp();
						}
					} else {
						gameMenu.setIsExit(false);
						gameMenu.invalidate();
					}  
					
					if (Util.isPointInclusionRect((int)x, (int)y, 176, 411, 40, 40)) {
						if(e.getAction() == MotionEvent.ACTION_DOWN){
							gameMenu.setIsAbout(true);
							gameMenu.invalidate();
						}else if(e.getAction() == MotionEvent.ACTION_UP){
							gameMenu.setIsAbout(false);
							gameMenu.invalidate();
							
							setContentView(R.layout.about);
							aboutView = (AboutView)findViewById(R.id.aboutview);
							aboutView.setOnTouchListener(new View.OnTouchListener() {
								
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									float x=event.getX();
									float y=event.getY();
									if (Util.isPointInclusionRect((int)x, (int)y, 0,0, 74, 48)) {
										if (event.getAction() == MotionEvent.ACTION_DOWN){
											aboutView.setIsBack(true);																					
										}
										else if (event.getAction() == MotionEvent.ACTION_UP) {
											aboutView.setIsBack(false);
											currentId = GAME_MENU_ID;
											setContentView(R.layout.gamemenu);
											initMenu();
											aboutView.recycleRes();
											gameMenu.setStep(true);
											aboutView=null;				
										}
									}
									else{
										aboutView.setIsBack(false);
									}
									return true;
								}
							});
							currentId = GAME_ABOUT_ID;
						}
					} else {
						gameMenu.setIsAbout(false);
						gameMenu.invalidate();
					}  
					
					if (Util.isPointInclusionRect((int)x, (int)y, 215, 411, 40, 40)) {
						if(e.getAction() == MotionEvent.ACTION_DOWN){
							gameMenu.setIsHelp(true);
							gameMenu.invalidate();
						}else if(e.getAction() == MotionEvent.ACTION_UP){
							gameMenu.setIsHelp(false);
							gameMenu.invalidate();
							
							setContentView(R.layout.help);
							helpView = (HelpView)findViewById(R.id.helpview);
							helpView.setOnTouchListener(new View.OnTouchListener() {											
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									float x=event.getX();
									float y=event.getY();
									if (Util.isPointInclusionRect((int)x, (int)y, 0,0, 74, 48)) {
										if (event.getAction() == MotionEvent.ACTION_DOWN){
											helpView.setIsBack(true);
										}
										else if (event.getAction() == MotionEvent.ACTION_UP) {
											helpView.setIsBack(false);
											currentId = GAME_MENU_ID;
											setContentView(R.layout.gamemenu);
											helpView.recycleRes();
											initMenu();
											gameMenu.setStep(true);
											helpView=null;
										}
									}
									else{
										helpView.setIsBack(false);
									}
									return true;
								}
							});
							currentId = GAME_HELP_ID;
						}
					} else {
						gameMenu.setIsHelp(false);
						gameMenu.invalidate();
					}  
					
					if (Util.isPointInclusionRect((int)x, (int)y, 253, 411, 40, 40)) {
						if(e.getAction() == MotionEvent.ACTION_DOWN){
							gameMenu.setIsSetting(true);
							gameMenu.invalidate();
						}else if(e.getAction() == MotionEvent.ACTION_UP){
							gameMenu.setIsSetting(false);
							gameMenu.invalidate();
							
							setContentView(R.layout.setting);
							
							settingView = (SettingView)findViewById(R.id.settingview);
							settingView.setSettingViewListener(listener);
							currentId = GAME_SETTING_ID;
						}
					} else {
						gameMenu.setIsSetting(false);
						gameMenu.invalidate();
					}  
					
					
					// Store button: opens the store with the current tool counts; its handler
					// below starts purchases and returns to the menu.
					if (Util.isPointInclusionRect((int)x, (int)y, 250, 8, 56, 55)) {
						if(e.getAction() == MotionEvent.ACTION_DOWN){
							gameMenu.setStore(true);
							gameMenu.invalidate();
						}else if(e.getAction() == MotionEvent.ACTION_UP){
							gameMenu.setStore(false);
							gameMenu.invalidate();
							
							setContentView(R.layout.store);
							storeView = (StoreView)findViewById(R.id.storeview);
							storeView.setNum(refreshNum, findNum, freezeNum);
							storeView.setOnTouchListener(new View.OnTouchListener() {
								
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									float x=event.getX();
									float y=event.getY();
									// The find purchase starts on press and sets doPaying, while
									// the refresh and freeze purchases start on release without
									// setting it.
									if (Util.isPointInclusionRect((int)x, (int)y, 230, 330, 64, 37)) {
										if(event.getAction() == MotionEvent.ACTION_UP){
											storeView.setFind(false);
										}else if(event.getAction() == MotionEvent.ACTION_DOWN){
											storeView.setFind(true);
											doPaying = true;
            								payIndex  = 2;
            								doPay();
										}
									}
									else{
										storeView.setFind(false);
									}
									
									if (Util.isPointInclusionRect((int)x, (int)y, 230, 235, 64, 37)) {
										if(event.getAction() == MotionEvent.ACTION_DOWN){
											storeView.setRefresh(true);
										}else if(event.getAction() == MotionEvent.ACTION_UP){
											storeView.setRefresh(false);
											payIndex = 3;
											doPay();
										}
									}
									else{
										storeView.setRefresh(false);
									}
									
									if (Util.isPointInclusionRect((int)x, (int)y, 230, 140, 64, 37)) {
										if(event.getAction() == MotionEvent.ACTION_DOWN){
											storeView.setFreeze(true);
										}else if(event.getAction() == MotionEvent.ACTION_UP){
											storeView.setFreeze(false);
											payIndex = 1;
											doPay();
										}
									}
									else{
										storeView.setFreeze(false);
									}
									
									
									if (Util.isPointInclusionRect((int)x, (int)y, 220, 30, 74, 48)) {
										if (event.getAction() == MotionEvent.ACTION_DOWN){
											storeView.setIsBack(true);
										}
										else if (event.getAction() == MotionEvent.ACTION_UP) {
											storeView.setIsBack(false);
											//Enter Menu
											currentId = GAME_MENU_ID;
											setContentView(R.layout.gamemenu);
											initMenu();
											gameMenu.setStep(true);
											storeView.recycleRes();
											storeView=null;
										}
									}
									else{
										storeView.setIsBack(false);
									}
									return true;
								}
							});
							
							currentId = GAME_STORE_ID;
						}
					} else {
						gameMenu.setStore(false);
						gameMenu.invalidate();
					}  }
					
				} else{
					if(e.getAction() == MotionEvent.ACTION_DOWN){
					gameMenu.setStep(true);
					gameMenu.invalidate();
					}
				}
				
				return true;
			}
		});
	}
	
	
	/**
	 * Set in onCreate; billing callbacks call payNext, payLast and saveData through it.
	 */
	public static Link instance=null;
	
	/**
	 * Packs (payIndex 4 to 8) first show a non-cancelable dialog whose message is payName[payIndex
	 * - 4]; single tools (1 to 3) go straight to billing. Either way, the SDK result calls payNext
	 * on success or payLast on failure or cancel.
	 */
	public void doPay() {
		if(payIndex >= 4){
			String name = "";
			switch(payIndex){
			case 4:
			name = payName[0];
			break;
			case 5:
			name = payName[1];
			break;
			case 6:
			name = payName[2];
			break;
			case 7:
			name = payName[3];
			break;
			case 8:
			name = payName[4];
			break;
			}
			new AlertDialog.Builder(mContext)
	        .setCancelable(false)
	        .setMessage(
	                name)
	        .setPositiveButton("购买", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                // Billing is started from a message posted to the main looper, so doBilling
	                // runs on the UI thread after the dialog click has returned.
	                new Handler(getMainLooper()) {
	                    @Override
	                    public void handleMessage(Message msg) {
	                        super.handleMessage(msg);
	                        try {
	                            // 对接计费SDK
	                            GameInterface.IPayCallback billingCallback = new GameInterface.IPayCallback() {
	                                @Override
	                                public void onResult(int resultCode, String billingIndex, Object obj) {
	                                    // Result code 1 grants the purchase; 2 and 3 clear
	                                    // doPaying through payLast; any other code leaves doPaying
	                                    // as it is.
	                                    switch (resultCode) {
	                                        // 成功计费
	                                        case 1:
	                                            instance.payNext();
	                                            break;
	                                        // 计费失败或取消
	                                        case 2:
	                                        case 3:
	                                            instance.payLast();
	                                            break;
	                                        default:
	                                            break;
	                                    }
	                                }
	                            };
	                            // Example: payIndex 6 sends LEASE_PAYCODE[5].
	                            GameInterface.doBilling(instance, true, true,
	                                    LEASE_PAYCODE[payIndex - 1], null, billingCallback);
	                        } catch (Exception e) {
	                            System.out.println("error="+e);
	                        }
	                    }
	                }.sendEmptyMessage(0);
	            }
	        })
	        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                // Declining the dialog also clears doPaying through payLast.
	                payLast();
	            }
	        })
	        .show();
		}else{
			new Handler(getMainLooper()){
	             @Override
	             public void handleMessage(Message msg) {
					super.handleMessage(msg);
				    // 对接计费SDK
				     GameInterface.IPayCallback billingCallback = new GameInterface.IPayCallback() {
				     @Override
				     public void onResult(int resultCode, String billingIndex, Object obj) {
				    	 switch (resultCode) {
				    	 // 成功计费
				    	 case 1:
				    		 instance.payNext();
				    		 break;
				    	 // 计费失败或取消
				    	 case 2:
				    	 case 3:
				    		 instance.payLast();
				    		 break;
				    	 default:
				    		 break;
				    	 }
				     }
				     };
				     GameInterface.doBilling(instance, true, true,
					LEASE_PAYCODE[payIndex - 1], null, billingCallback);
		 	}
	     }.sendEmptyMessage(0);   
	}
		
}
	
	// 计费成功,发放道具
	public void payNext() {
		// Grants the reward for payIndex and saves to preferences at once, so a purchase survives
		// a restart; single tools also update whichever store or game view exists. Example:
		// payIndex 1 adds one freeze tool, 2 adds 5 find tools and 3 adds 6 refresh tools.
		switch (payIndex) {
		case 1:
			freezeNum++;
			if (storeView != null) {
				storeView.setNum(refreshNum, findNum, freezeNum);
				storeView.invalidate();
			}
			if (gameView != null) {
				gameView.setFreezeNum(freezeNum);
				gameView.invalidate();
			}
			instance.saveData();
			doPaying = false;
			break;
		case 2:
			findNum += 5;
			if (storeView != null) {
				storeView.setNum(refreshNum, findNum, freezeNum);
				storeView.invalidate();
			}
			if (gameView != null) {
				gameView.setFindNum(findNum);
				gameView.invalidate();
			}
			instance.saveData();
			doPaying = false;
			break;
		case 3:
			refreshNum += 6;
			if (storeView != null) {
				storeView.setNum(refreshNum, findNum, freezeNum);
				storeView.invalidate();
			}
			if (gameView != null) {
				gameView.setRefreshNum(refreshNum);
				gameView.invalidate();
			}
			instance.saveData();
			doPaying = false;
			break;
		// Packs add to all three tools at once: 4 gives 3 of each, 5 gives 10, 6 gives 1, 7 gives
		// 4 and 8 gives 30; the flags advance the pack sequence used by the menu.
		case 4:
			freezeNum += 3;
			findNum += 3;
			refreshNum += 3;
			isFirstNew = false;
			instance.saveData();
			doPaying = false;
			break;
		case 5:
			freezeNum += 10;
			findNum += 10;
			refreshNum += 10;
			instance.saveData();
			doPaying = false;
			break;
		case 6:
			freezeNum++;
			findNum++;
			refreshNum++;
			isFirstSuper = false;
			isSecondSuper = true;
			instance.saveData();
			doPaying = false;
			break;
		case 7:
			freezeNum += 4;
			findNum += 4;
			refreshNum += 4;
			isSecondSuper = false;
			instance.saveData();
			doPaying = false;
			break;
		case 8:
			freezeNum += 30;
			findNum += 30;
			refreshNum += 30;
			instance.saveData();
			doPaying = false;
			break;
		default:
			break;
		}
	}
	
	// 计费失败或取消
	public void payLast() {
		// Clears doPaying for any payIndex from 1 to 8; other values leave it unchanged.
		switch (payIndex) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			doPaying = false;
			break;
		default:
			break;
		}
	}
	
	/** 游戏项参数 **/
	public String[] 
	payName = new String[] {
	"\u53ea\u97000.1\u5143\u7acb\u5373\u83b7\u5f97“增加十秒”“消除一组”“转换位置”各3个",
			"\u53ea\u970010\u5143\u7acb\u5373\u83b7\u5f97“增加十秒”“消除一组”“转换位置”各10个",
			"\u53ea\u97002\u5143\u7acb\u5373\u83b7\u5f97“增加十秒”“消除一组”“转换位置”各1个",
			"\u53ea\u97004\u5143\u7acb\u5373\u83b7\u5f97“增加十秒”“消除一组”“转换位置”各4个",
			"\u53ea\u97008\u5143\u7acb\u5373\u83b7\u5f97“增加十秒”“消除一组”“转换位置”各16个",};
	
	/**
	 * Sets up a new game screen after the game layout is shown: reloads settings and tool counts,
	 * starts the 30 ms refresh timer, creates the GameService for the board and starts the first
	 * level.
	 */
	private void init() {
		mute = !GameInterface.isMusicEnabled();
		vibration=GameDataRecord.getBooleanData("vibration", false);
		// The board settings object is handed to GameServiceImpl, which gameView and
		// gameViewTouchDown then query for pieces.
		config = new GameConf(7, 8, 20, 72, 1000000, this);
		gameView = (GameView) findViewById(R.id.gameView);
		loadData();
		// Cancels the previous game-view refresh timer before starting a new one, so restarts do
		// not leave extra 30 ms timers running.
		gameViewTimer.cancel();
		gameViewTimer = new Timer();
		gameViewTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1092);
			}
		}, 0, 30);
		
		nameEditText = (EditText)findViewById(R.id.edit);
		confirmButton = (Button)findViewById(R.id.confirm);
		gameView.setFreezeNum(freezeNum);
		gameView.setRefreshNum(refreshNum);
		gameView.setFindNum(findNum);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		gameService = new GameServiceImpl(config);
		gameView.setGameService(gameService);		
		// Must follow setGameService, since startGame asks gameService for the board before
		// starting the countdown timer.
		startGame(GameConf.DEFAULT_TIME);

		// During play, handles pause and the three tool buttons, then passes the touch to
		// gameViewTouchDown; while paused, handles the pause, settings and help overlays; on every
		// touch it also checks the win and lost buttons.
		gameView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, android.view.MotionEvent event) {
				int x=(int) event.getX();
				int y=(int) event.getY();
				int state = gameView.getState();
				if(state == GameView.STATE_GAMING && !win && !lost){
					// The pause button acts on press, only while playing with no win or loss; the
					// check below then sends this and later touches to the pause menu.
					if (Util.isPointInclusionRect(x, y, 0, 0, 55, 48)){
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							isPause = true;
							gameView.setIsPause(isPause);
							gameView.invalidate();
						}
					}
				}
				
				if (!isPause) {
					if(state == GameView.STATE_GAMING && !win && !lost){
						// With refresh tools left, a press shuffles the board if pieces remain and
						// spends one; with none left, releasing the button starts a refresh
						// purchase (payIndex 3).
						if (refreshNum > 0) {
							if (Util.isPointInclusionRect(x, y, 65, 410, 40, 40)){
								if (event.getAction() == MotionEvent.ACTION_DOWN){
									if(!mute){
										SoundPlay.getInstance().play(R.raw.refresh, 0, 4);
									}
									if (gameService.hasPieces()) {
										gameView.refresh();
										refreshNum--;
										saveData();
										gameView.setRefreshNum(refreshNum);
									}
									gameView.setRefreshButtonState(true);
									gameView.invalidate();
								}else if (event.getAction() == MotionEvent.ACTION_UP){
									gameView.setRefreshButtonState(false);
									gameView.invalidate();
								}
							} else {
								gameView.setRefreshButtonState(false);
								gameView.invalidate();
							}
						}else{
							if (Util.isPointInclusionRect(x, y, 65, 410, 40, 40)){
								if (event.getAction() == MotionEvent.ACTION_DOWN){
									gameView.setRefreshButtonState(true);
									gameView.invalidate();
								}else if (event.getAction() == MotionEvent.ACTION_UP){
									gameView.setRefreshButtonState(false);
									gameView.invalidate();
									payIndex = 3;
									doPay();
								}
							} else {
								gameView.setRefreshButtonState(false);
								gameView.invalidate();
							}
						}
						
						//搜索
						if (findNum >0){
							// Find spends one tool to remove a pair chosen by gameService.findWay,
							// handled like a player's own link; each press also adds 1 point, even
							// when no pieces remain.
							if (Util.isPointInclusionRect(x, y, 130, 410, 40, 40)) {
								if(findNum > 0){
									gameView.setBurst(true);
								}
								if (event.getAction() == MotionEvent.ACTION_DOWN){
									if(!mute){
										SoundPlay.getInstance().play(R.raw.decide, 0, 4);
									}
									
									if (gameService.hasPieces()) {
										LinkInfo linkInfo = gameService.findWay();
										handleSuccessLink(linkInfo, gameService.getP1(), gameService.getP2(), gameService.getPieces());
										gameView.setCurrentPiece(gameService.getP1());
										gameView.setSelectedPiece(gameService.getP2());						
										findNum--;
										
										saveData();
										gameView.invalidate();																			
										
										if(findNum == 0){
											gameView.setIsDaoju(true);
											gameView.setFindButtonState(false);
											gameView.setFind(false);
											gameView.invalidate();
										}										
										gameView.setFindNum(findNum);
									}
									gameView.setFindButtonState(true);
									totleScore+=1;
									gameView.setScore(totleScore);
									gameView.setScrollScore(totleScore);
									gameView.invalidate();
								} else if (event.getAction() == MotionEvent.ACTION_UP) {
									if(findNum == 0){
										gameView.setFind(false);
									}else{
										gameView.setFind(true);
									}
									gameView.setFindButtonState(false);
									gameView.invalidate();
								}
							}else {
								gameView.setFindButtonState(false);
								gameView.invalidate();
							}
						}else{
							if (Util.isPointInclusionRect(x, y, 130, 410, 40, 40)){
								if (event.getAction() == MotionEvent.ACTION_DOWN){
									gameView.setFindButtonState(true);
									gameView.invalidate();
								}else if (event.getAction() == MotionEvent.ACTION_UP){
									gameView.setFindButtonState(false);
									gameView.invalidate();
									payIndex = 2;
									doPay();
								}
							} else {
								gameView.setFindButtonState(false);
								gameView.invalidate();
							}		
						}	
						
						
						//冰冻
						if (!freezing) {
							// Freezing is offered only while no freeze is running. A press spends
							// one tool and sets isFreeze, and the 291 tick then holds the time for
							// ten seconds; with none left, a release starts a freeze purchase
							// (payIndex 1).
							if (freezeNum > 0){
								if (Util.isPointInclusionRect(x, y, 195, 410, 40, 40)) {
									if (event.getAction() == MotionEvent.ACTION_DOWN){
										if(!mute){
											SoundPlay.getInstance().play(R.raw.clock, 0, 4);
										}
										isFreeze = true;
										freezeNum--;
										saveData();
										gameView.setFreezeNum(freezeNum);
										gameView.setFreeze(isFreeze);
										gameView.setFreezeButtonState(true);
										gameView.invalidate();
									} else if (event.getAction() == MotionEvent.ACTION_UP){
										gameView.setFreezeButtonState(false);
										gameView.invalidate();
									}
								} else {
									gameView.setFreezeButtonState(false);
									gameView.invalidate();
								}
							}else{
								if (Util.isPointInclusionRect(x, y, 195, 410, 40, 40)) {
									if (event.getAction() == MotionEvent.ACTION_DOWN){
										gameView.setFreezeButtonState(true);
										gameView.invalidate();
									} else if (event.getAction() == MotionEvent.ACTION_UP){
										gameView.setFreezeButtonState(false);
										gameView.invalidate();
										payIndex = 1;
										doPay();
									}
								} else {
									gameView.setFreezeButtonState(false);
									gameView.invalidate();
								}
							}
						}else{
							gameView.setFreezeButtonState(false);
							gameView.invalidate();
						}
						
						// A press selects or links a piece; a release with a piece selected is
						// tried as a second pick, so dragging from one piece to another links
						// them.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							gameView.setBurst(false);
							gameViewTouchDown(event);
							
						}
						if (event.getAction() == MotionEvent.ACTION_UP) {
							if (selected != null){
								gameView.setBurst(false);
								gameViewTouchDown(event);
								
							}
						}
						gameViewTouchUp();
					}
				} else {
					// Pause menu: the restart, continue and exit buttons apply only while neither
					// the settings overlay nor the help overlay is open.
					if (!isSetting) {
						if(!showHelp){
							//重新开始
							if (Util.isPointInclusionRect(x, y, 105, 215, 140, 50)) {
								if (event.getAction() == MotionEvent.ACTION_DOWN){
									gameView.setRestartButtonState(true);
									gameView.invalidate();
								} else if (event.getAction() == MotionEvent.ACTION_UP) {
									// Restart frees the game bitmaps, resets level and score, and
									// goes through the loading screen; message 288 then rebuilds
									// the game with init.
									gameView.recycleRes();
									level = 0;
									setContentView(R.layout.loading);
									load = (LoadingView)findViewById(R.id.loadingview);
									if (loadTimer == null) {
										loadTimer = new Timer();
									}
									 loadTimer.schedule(new TimerTask() {
											@Override
											public void run() {
												handler.sendEmptyMessage(288);
											}
										}, 5000, 100);
									totleScore = 0;
									}
							}else {
								gameView.setRestartButtonState(false);
							}
							//取消
							if (Util.isPointInclusionRect(x, y, 100, 145, 130, 50)) {
								if (event.getAction() == MotionEvent.ACTION_DOWN){
									gameView.setBackButtonState(true);
									gameView.invalidate();
								} else if (event.getAction() == MotionEvent.ACTION_UP) {
									gameView.setBackButtonState(false);
									isPause = false;
									gameView.setIsPause(isPause);
									gameView.invalidate();
								}
							} else {
								gameView.setBackButtonState(false);
							}
							//退出游戏
							if (Util.isPointInclusionRect(x, y, 110, 270, 100, 50)) {	
								if (event.getAction() == MotionEvent.ACTION_DOWN){
									gameView.setExitButtonState(true);
									gameView.invalidate();
								} else if (event.getAction() == MotionEvent.ACTION_UP) {									
									stopTimer();
									gameView.setExitButtonState(false);
									isPause = false;
									currentId = GAME_MENU_ID;
									if (!mute) {
										SoundPlay.getInstance().stopBackgroundMusic();
									}
									
									setContentView(R.layout.gamemenu);
									initMenu();
									level = 0;
									gameMenu.setStep(true);
									totleScore = 0;
									gameView.recycleRes();
								}
							} else {
								gameView.setExitButtonState(false);
							}	
						} 
					} else {
						
						// Settings overlay: a press toggles mute (stopping or starting the
						// background music) or vibration, and stores the new value in
						// GameDataRecord.
						if (Util.isPointInclusionRect(x, y, 90, 150, 143, 58)) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								mute = !mute;
								GameDataRecord.setBooleanData("mute",mute);
								if (mute) {
									SoundPlay.getInstance().stopBackgroundMusic();
								} else {
									SoundPlay.getInstance().playBackgroundMusic();
								}
								gameView.invalidate(); 
							}
						}  
						if (Util.isPointInclusionRect(x, y, 90, 200, 143, 58)) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								vibration = !vibration;
								GameDataRecord.setBooleanData("vibration",vibration);
								gameView.invalidate(); 
								
							}
						}
 
					}
					//声音设置
					if (Util.isPointInclusionRect(x, y, 260, 28, 53, 53)) {
						if (event.getAction() == MotionEvent.ACTION_DOWN){
							gameView.setSoundButtonState(true);
							gameView.invalidate();
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							// Opening the settings or help overlay sets currentId, so onPause,
							// onResume and the back key treat it as its own screen; the back key
							// in onKeyDown closes it.
							currentId = GAME_SETTING_ID_1;
							isSetting = true;
							gameView.setIsSetting(isSetting);
							gameView.setSoundButtonState(false);
							gameView.invalidate();
						}
					} else {
						gameView.setSoundButtonState(false);
					}
					
					//帮助
					if (Util.isPointInclusionRect(x, y, 260, 80, 53, 53)) {	
						if (event.getAction() == MotionEvent.ACTION_DOWN){
							gameView.setHelpButtonState(true);
							gameView.invalidate();
						} else if (event.getAction() == MotionEvent.ACTION_UP){
							currentId = GAME_SHOWHELP_ID;
							gameView.setHelpButtonState(false);
							showHelp = true;
							gameView.setShowHelp(showHelp);
						}
					} else {
						gameView.setHelpButtonState(false);
					}
					
				}
				
				
				
				/**游戏胜利**/
				if (win) {
					//返回开始
					if (Util.isPointInclusionRect(x, y, 250, 420, 50, 50)) {
						if (event.getAction() == MotionEvent.ACTION_DOWN){
							gameView.setClickBackto(true);
							gameView.invalidate();
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							gameView.setClickBackto(false);
							gameView.invalidate();
							
							// Win screen, back button: returns to the menu with the score cleared.
							win = false;
							gameView.setWin(win);
							gameView.invalidate();
							currentId = GAME_MENU_ID;
							if (!mute) {
								SoundPlay.getInstance().stopBackgroundMusic();
							}
							
							setContentView(R.layout.gamemenu);
							initMenu();
							totleScore = 0;
							gameView.recycleRes();

						}
					} else {
						gameView.setClickBackto(false);
						gameView.invalidate();
					}
					//继续游戏
					if (Util.isPointInclusionRect(x, y, 10, 420, 50, 50)) {	
						if (event.getAction() == MotionEvent.ACTION_DOWN){
							gameView.setClickGoon(true);
							gameView.invalidate();
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							// Continue after a win: starts the next level and keeps the score.
							win = false;
							gameView.setClickGoon(false);
							gameView.invalidate();
							
							startGame(GameConf.DEFAULT_TIME);
							gameView.setPieceY();
							gameView.setWin(win);
							gameView.setScore(totleScore);
							gameView.setScrollScore(totleScore);
						}
					} else {
						gameView.setClickGoon(false);
						gameView.invalidate();
					}
				}
				/**游戏失败 **/
				if (lost && isranking && gameView.isrank()) {
					//返回开始
					if (Util.isPointInclusionRect(x, y, 250, 420, 50, 50)) {
						if (event.getAction() == MotionEvent.ACTION_DOWN){
							gameView.setClickBackto(true);
							gameView.invalidate();
						}else if (event.getAction() == MotionEvent.ACTION_MOVE) {
							gameView.setClickBackto(true);
							gameView.invalidate();
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							// Lost screen, back to menu: clears the lost and ranking flags, the
							// score and the level, and hides the name controls.
							gameView.setRankingNow(false);
							gameView.setClickBackto(false);
							gameView.invalidate();
							lost = false;
							gameView.setLost(lost);
							gameView.setRanklandHeight();
							currentId = GAME_MENU_ID;
							if (!mute) {
								SoundPlay.getInstance().stopBackgroundMusic();
							}
							
							setContentView(R.layout.gamemenu);
							initMenu();
							isranking = false;
							gameMenu.setStep(true);
							totleScore = 0;
							gameView.recycleRes();
							level = 0;
							nameEditText.setVisibility(EditText.INVISIBLE);	
							confirmButton.setVisibility(EditText.INVISIBLE);
						}
					} else {
						gameView.setClickBackto(false);
						gameView.invalidate();
					}
					//继续游戏					
					if (Util.isPointInclusionRect(x, y, 10, 420, 50, 50)) {
						// Any touch in the retry area clears the score at once, before release;
						// the release restarts through the loading screen, like the restart
						// button.
						totleScore = 0;
												
						if (event.getAction() == MotionEvent.ACTION_DOWN){
							gameView.setClickGoon(true);
							gameView.invalidate();
						}else if (event.getAction() == MotionEvent.ACTION_MOVE) {
							gameView.setClickGoon(true);
							gameView.invalidate();
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							gameView.setRankingNow(false);
							gameView.recycleRes();
							level = 0;
							gameView.setLost(false);
							lost = false;
							isPause = false;
							gameView.setIsPause(isPause);
							setContentView(R.layout.loading);
							load = (LoadingView)findViewById(R.id.loadingview);
							if (loadTimer == null) {
								loadTimer = new Timer();
							}
							 loadTimer.schedule(new TimerTask() {
									@Override
									public void run() {
										handler.sendEmptyMessage(288);
									}
								}, 5000, 100);
							totleScore = 0;		
						
						}
					} else {
						gameView.setClickGoon(false);
						gameView.invalidate();
					}
				
					
				}
				
				return true;
			}
		});
	}
	
	@Override
	protected void onPause() {
		// Leaving the game screen stops the countdown so time does not run while the activity is
		// hidden; onResume starts it again unless the game is lost.
		if(currentId == GAME_VIEW_ID){
			isOnPause = true;
			stopTimer();
		}
		// The game, in-game settings and in-game help screens pause the background music, the
		// others the menu music; the menu and store pause even when muted.
		switch (currentId) {
		case GAME_MENU_ID:
			SoundPlay.getInstance().pauseMenuMusic();
			break;
		case GAME_VIEW_ID:
			if (!mute) {
				SoundPlay.getInstance().pauseBackgroundMusic();
			}
			break;
		case GAME_ABOUT_ID:
			if (!mute) {
				SoundPlay.getInstance().pauseMenuMusic();
			}
			break;
		case GAME_HELP_ID:
			if (!mute) {
				SoundPlay.getInstance().pauseMenuMusic();
			}
			break;
		case GAME_RANK_ID:
			if (!mute) {
				SoundPlay.getInstance().pauseMenuMusic();
			}
			break;
		case 0:
		case GAME_STORE_ID:
			SoundPlay.getInstance().pauseMenuMusic();
			break;
		case GAME_SETTING_ID:
			if (!mute) {
				SoundPlay.getInstance().pauseMenuMusic();
			}
			break;
		case GAME_SETTING_ID_1:
			if (!mute) {
				SoundPlay.getInstance().pauseBackgroundMusic();
			}
			break;
		case GAME_SHOWHELP_ID:
			if (!mute) {
				SoundPlay.getInstance().pauseBackgroundMusic();
			}
			break;
		}
	    super.onPause();
	}
	
	@Override
	protected void onResume() {
		// The menu is rebuilt on resume, which restarts its redraw timer and, unless muted, its
		// music.
		if(currentId == GAME_MENU_ID){
			setContentView(R.layout.gamemenu);
			initMenu();
		}else if(currentId == GAME_VIEW_ID){
			isOnPause = false;
			if(!gameView.getLost()){
				startTimer();
			}
		}
		
		switch (currentId) {
		case GAME_MENU_ID:
			SoundPlay.getInstance().resumeMenuMusic();
			break;
		case GAME_VIEW_ID:
			if (!mute) {
				SoundPlay.getInstance().resumeBackgroundMusic();
			}
			// Resuming the game sets the pause flag and, unless the game is lost, shows the pause
			// menu, so play continues only after the player taps continue.
			isPause = true;
			if(!gameView.getLost()){
				gameView.setIsPause(isPause);
			}
			gameView.invalidate();
			break;
		case GAME_ABOUT_ID:
			if (!mute) {
				SoundPlay.getInstance().resumeMenuMusic();
			}
			break;
		case GAME_HELP_ID:
			if (!mute) {
				SoundPlay.getInstance().resumeMenuMusic();
			}
			break;
		case GAME_RANK_ID:
			if (!mute) {
				SoundPlay.getInstance().resumeMenuMusic();
			}
			break;
		case 0:
		case GAME_STORE_ID:
			SoundPlay.getInstance().resumeMenuMusic();
			break;
		case GAME_SETTING_ID:
			if (!mute) {
				SoundPlay.getInstance().resumeMenuMusic();
			}
			break;
		case GAME_SETTING_ID_1:
			if (!mute) {
				SoundPlay.getInstance().resumeBackgroundMusic();
			}
			break;
		case GAME_SHOWHELP_ID:
			if (!mute) {
				SoundPlay.getInstance().resumeBackgroundMusic();
			}
			break;
		}
		super.onResume();
	}
	// 监听返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only closes the in-game settings or help overlay; other screens are not changed
		// here, and returning false reports the key as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (currentId) {
			case GAME_SETTING_ID_1:
				currentId = GAME_VIEW_ID;
				isSetting = false;
				gameView.setIsSetting(isSetting);
				gameView.invalidate();
				break;
			case GAME_SHOWHELP_ID:
				currentId = GAME_VIEW_ID;
				showHelp = false;
				gameView.setShowHelp(showHelp);
				gameView.invalidate();
				break;
			}
		}
		return false;
	}

	private void exitApp(){
		
		// The SDK shows its exit confirmation; confirming posts message 0 to close the database
		// and end the process, and cancelling does nothing.
		GameInterface.exit(mContext, new GameInterface.GameExitCallback() {
			public void onConfirmExit() {
				handler.sendEmptyMessage(0);
			}
				
			public void onCancelExit() {
					
			}
		});
	
}

	private boolean showHelp;
	private boolean isPlaying;
	private GameService gameService;
	/**
	 * Flags shared between the touch handler and the 291 tick: isFreeze holds the time, and
	 * isPause shows the pause menu and stops the countdown.
	 */
	private boolean isFreeze = false;//冰冻
	private boolean isPause = false;
	private boolean mute;//静音
	/**
	 * Time of the last link attempt in milliseconds, used for the 3-second combo window.
	 */
	private long comboTime;//连击时间
	private boolean isSetting;//设置
	private int combo = 0; //连击次数
	private boolean win;
	private boolean lost;
	private boolean isranking;
	public int totleScore;
	/**
	 * Seconds left; the 291 tick ends the game once this goes below 0.
	 */
	private int gameTime; //游戏时间
	private int freezeTime;//冻结时间
	public boolean freezing;//冰冻状态
	/**
	 * Current level, raised by startGame and reset to 0 on game over, restart or exit; it shortens
	 * the time limit.
	 */
	public int level;
	private boolean isOnPause;
	private int frequence;
	//消除过程
	private void handleSuccessLink(LinkInfo linkInfo, Piece prePiece, Piece currentPiece, Piece[][] pieces) {
		// Handles a matched pair: plays a sound, passes the link path to the view for drawing,
		// removes both pieces, clears the selection, vibrates, and starts the next level when the
		// board is empty.
		if (!mute) {
			SoundPlay.getInstance().play(R.raw.success, 0, 4);
		}
		gameView.setLinkInfo(linkInfo);
		style = 4;
		switch(style){
			case 0:
			if(prePiece.getIndexX() == pieces.length - 1 || pieces[prePiece.getIndexX() + 1][prePiece.getIndexY()] == null){
				pieces[prePiece.getIndexX()][prePiece.getIndexY()] = null;
			}else{
				gameService.movePieceLandscapeLeft(prePiece);
			}
			if(currentPiece.getIndexX() == pieces.length - 1 || pieces[currentPiece.getIndexX() + 1][currentPiece.getIndexY()] == null){
				pieces[currentPiece.getIndexX()][currentPiece.getIndexY()] = null;
			}else{
				gameService.movePieceLandscapeLeft(currentPiece);
			}
			break;
			case 1:
			if(prePiece.getIndexY() == pieces[prePiece.getIndexX()].length-1||pieces[prePiece.getIndexX()][prePiece.getIndexY() + 1] == null){
				pieces[prePiece.getIndexX()][prePiece.getIndexY()] = null;
			}else{
				gameService.movePiecePortraitUp(prePiece);
			}
			if(currentPiece.getIndexY() == pieces[prePiece.getIndexX()].length-1||pieces[currentPiece.getIndexX()][currentPiece.getIndexY() + 1] == null){
				pieces[currentPiece.getIndexX()][currentPiece.getIndexY()] = null;
			}else{
				gameService.movePiecePortraitUp(currentPiece);
			}
			break;
			case 2:
			if(prePiece.getIndexY() == 0 || pieces[prePiece.getIndexX()][prePiece.getIndexY() - 1] == null){
				pieces[prePiece.getIndexX()][prePiece.getIndexY()] = null;
			}else{
				gameService.movePiecePortraitDown(prePiece);
			}
			if(currentPiece.getIndexY() == 0 || pieces[currentPiece.getIndexX()][currentPiece.getIndexY() - 1] == null){
				pieces[currentPiece.getIndexX()][currentPiece.getIndexY()] = null;
			}else{
				gameService.movePiecePortraitDown(currentPiece);
			}
			break;
			case 3:
			if(prePiece.getIndexX() == 0 || pieces[prePiece.getIndexX() - 1][prePiece.getIndexY()] == null){
				pieces[prePiece.getIndexX()][prePiece.getIndexY()] = null;
			}else{
				gameService.movePieceLandscapeRight(prePiece);
			}
			if(currentPiece.getIndexX() == 0 || pieces[currentPiece.getIndexX() - 1][currentPiece.getIndexY()] == null){
				pieces[currentPiece.getIndexX()][currentPiece.getIndexY()] = null;
			}else{
				gameService.movePieceLandscapeRight(currentPiece);
			}
			
			break;

			case 4:
			// Sets both matched cells to null in the shared board array; the two pieces can be any
			// positions found by link or findWay.
			pieces[prePiece.getIndexX()][prePiece.getIndexY()] = null;
			pieces[currentPiece.getIndexX()][currentPiece.getIndexY()] = null;
			break;
			
		}
		// The selection fields end up null, so the next touch starts a new pair.
		this.currentPiece = currentPiece;
		this.selected = prePiece;
		this.pieces = pieces;
		this.currentPiece = null;
		this.selected = null;
		if (vibration) {
			vibrator.vibrate(100);			
		}
		// An empty board starts the next level at once (startGame raises level), keeps the score
		// and shows the win state on the view.
		if (!gameService.hasPieces()) {
			win = false;		
			gameView.setWin(win);
			startGame(GameConf.DEFAULT_TIME);
			gameView.setPieceY();
			gameView.setWin(true);
			gameView.setScore(totleScore);
			gameView.setScrollScore(totleScore);
			isPlaying = false;
		} else if (gameService.oldList() != null) {
			// Otherwise, any board the service reports through oldList is handed to the view to
			// redraw.
			gameView.refreshGame(gameService.oldList());
		}
		
	}
	
	/**
	 * Maps the touch into board coordinates, finds the piece there and treats it as a first or
	 * second pick. A second pick that differs from the first is tested with gameService.link: with
	 * no path, it becomes the new first pick and the combo ends; with a path, both pieces are
	 * removed.
	 */
	public void gameViewTouchDown(MotionEvent event) {
		
		Piece[][] pieces = gameService.getPieces();
		// The scale factors from initMenu convert screen pixels back to board units; e.g. with
		// scaleWidth 2.25, a touch at x = 450 becomes 200.
		float touchX = event.getX() / scaleWidth;
		float touchY = event.getY() / scaleHeight;
		currentPiece = gameService.findPiece(touchX, touchY);
		
		if (currentPiece != null) {
			if (selected == null) {
				selected = currentPiece;
				
			} else { 
				gameView.setCurrentPiece(currentPiece);
				if (!currentPiece.equals(selected) && selected!=null && currentPiece != null) {
					LinkInfo linkInfo = gameService.link(selected, currentPiece);
					if (linkInfo == null) {
						selected = currentPiece;
						gameView.invalidate();
						combo = 0;
					} else { 
						gameView.setCurrentPiece(currentPiece);
						gameView.setSelectedPiece(selected);
						gameView.setWidth(0);
						gameView.invalidate();
						handleSuccessLink(linkInfo, selected, currentPiece, pieces);
						gameView.postInvalidate();
						// A link within 3000 ms of the previous attempt on two pieces raises the
						// combo, and a longer gap restarts it at 1. Example: links 1.2 s and then
						// 2.5 s after a first link give combos 2 and 3.
						long usedTime = System.currentTimeMillis() - comboTime;
						if (usedTime <= 3000) {
							combo++;
						} else {
							combo = 1;
						}
						
					}
					// Failed links are scored too, with combo 0, which adds nothing; the combo
					// clock restarts on every attempt.
					gameScore(combo);
					comboTime = System.currentTimeMillis();
				}
			}
		}
	}
	
	//游戏计分
	private void gameScore(int combo) {
		// Triangular score: combo n adds n(n+1)/2 points, so combos 1, 2 and 3 give 1, 3 and 6,
		// and three quick links total 10; (n+1)*n is always even, so the integer division loses
		// nothing.
		onceScore = (combo + 1) * combo / 2 * ONCE_SCORE;
		totleScore += onceScore;
		gameView.setScore(totleScore);
		gameView.setCombo(combo);
		onceScore = 0;
		gameView.invalidate();
	}

	private void gameViewTouchUp() {
		gameView.postInvalidate();
	}
	
	//开始游戏
	private void startGame(int time) {
			// Raises the level, stops any running countdown, sets the level's time, resets the
			// board through the view and starts a new one-second 291 timer; the selection is
			// cleared last.
			level++;
			gameView.setCombo(0);
			gameView.invalidate();
			if (timer != null) {
				stopTimer();
			}
			// Each level gets 5 seconds less than the one before, but never fewer than 20: level 1
			// gets time, and level 3 gets time - 10.
			gameTime = time-(level-1)*5;
			if(gameTime<20){
				gameTime=20;
			}
			gameView.setTimeLong(gameTime);
			gameView.invalidate();
			style = new Random().nextInt(6);
			if (time == GameConf.DEFAULT_TIME) {
				gameView.startGame();
			}
			
			if (gameService.oldList() != null) {
	            gameView.refreshGame(gameService.oldList());
	        }
			isPlaying = true;
			// A new Timer is created here because stopTimer has cancelled the old one, and a
			// cancelled Timer cannot be reused.
			timer = new Timer();
			timer.schedule(new TimerTask() {				
				@Override
				public void run() {
					handler.sendEmptyMessage(291);
				}
			}, 0, 1000);
			selected = null;	
	}

	/**
	 * Opens or creates the score database file, plus a cursor over every row of news_inf. If the
	 * query fails, it creates the table (id, name tag, score text, player) and queries again;
	 * closeDbData has to follow to release both.
	 */
	private void openDbData(){
		db = SQLiteDatabase.openOrCreateDatabase(getFilesDir().toString()
				+ "rank.db3", null);
		try{
			cursor = db.rawQuery("select*from news_inf", null);// 输出数据库信息
		}catch(SQLiteException e){
			 db.execSQL("create table news_inf(_id integer primary key autoincrement, news_name varchar(50), news_score varchar(255),news_player varchar(50))");
			 cursor = db.rawQuery("select*from news_inf", null);// 输出数据库信息	
		}
	}
	private void closeDbData(){
			cursor.close();
			db.close();
	}
	private SQLiteDatabase db;
	private Cursor cursor;
	private int nameBoxTicks;
	//排名界面数据
	private void inflateList() {
		// Reads up to 11 stored scores, deletes all rows tagged "data", sorts the scores in
		// descending order and writes back the top ten nonzero ones, leaving at most ten rows; it
		// then hands all 11 entries to the ranking view.
		openDbData();
		int m = 0;
		cursor.moveToFirst();
		PlayScore[] s = new PlayScore[11];
		
		do {
			if (cursor.getCount() > 0) {
				String str_name = cursor.getString(3);
				String str_score = cursor.getString(2);
				if(m<11){
					int score = Integer.parseInt(str_score);
					s[m]=new PlayScore(score,str_name);
					s[m].setScore(score);
					s[m].setName(str_name);
					
				}
				// Runs for each row while rows exist; deleting by the "data" tag empties the
				// table, which is rewritten below.
				db.delete("news_inf", "news_name like ?", new String[]{"%"+"data"+"%"});

			}
			m++;
		} while (cursor.moveToNext());
		
		for (int i=0;i<s.length;i++) {
			if(s[i]==null){
				s[i]=new PlayScore(0, "player");
			}
			if(s[i].getName()==null){
				s[i].setName("player");
			}
		}
		
		for (int i = 0; i < s.length; i++) {
			for (int j = 0; j < s.length; j++) {
				if (s[i].getScore() > s[j].getScore()) {
					PlayScore temp = s[j];
					s[j] = s[i];
					s[i] = temp;
				}
			}
		}
		this.closeDbData();
		
		this.openDbData();
		// Stops at length - 1, so the eleventh and lowest entry is not stored again; the rank and
		// score of each entry are printed to standard output.
		for(int m1=0;m1<s.length-1;m1++){
			String na = String.valueOf(s[m1].getScore());
			if(s[m1].getScore()!=0){
				db.execSQL("insert into news_inf values(null,?,?,?)", new String[]{"data",na,s[m1].getName() });
						
			}  System.out.println(""+(m1+1)+s[m1].getScore());
		}   
		rankView.setScores(s);
		rankView.invalidate();
		this.closeDbData();
	}
	
	/**
	 * Does nothing when no countdown timer exists; otherwise cancels it and nulls the field, so
	 * later null checks see it as stopped.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	/**
	 * Resumes the one-second countdown without changing the level or the time left; onResume uses
	 * it.
	 */
	private void startTimer(){
		timer = new Timer();
		timer.schedule(new TimerTask() {				
			@Override
			public void run() {
				handler.sendEmptyMessage(291);
			}
		}, 0, 1000);
	}
	
	/**
	 * Reads the real display size in pixels into SCREEN_WIDTH and SCREEN_HEIGHT.
	 */
	private void displayMetrics() {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			SCREEN_WIDTH = dm.widthPixels;
			SCREEN_HEIGHT = dm.heightPixels;
	}
	
	/**
	 * Writes the tool counts and pack flags to the "RMSPAY" preferences with commit, which writes
	 * synchronously; the keys match those read by loadData.
	 */
	public void saveData(){
		editor = sp.edit();
		editor.putBoolean("ispaygame", isPayGame);
		editor.putInt("findtool",findNum);//寻找道具数量
		editor.putInt("refreshtool",refreshNum);//刷新道具数量
		editor.putInt("freezetool", freezeNum);//冻住道具数量
		editor.putBoolean("isfirstnew", isFirstNew);
		editor.putBoolean("isfirstsuper", isFirstSuper);
		editor.putBoolean("issecondsuper", isSecondSuper);
		editor.commit();
	}
	
	/**
	 * Loads the same keys with defaults of 3 of each tool and no pack yet bought, and keeps sp for
	 * saveData.
	 */
	public void loadData(){
		sp = mContext.getSharedPreferences(DATA_PAY, Context.MODE_PRIVATE);//共享首选项
		isPayGame = sp.getBoolean("ispaygame", true);
		findNum = sp.getInt("findtool", 3);//寻找道具数量
		refreshNum = sp.getInt("refreshtool", 3);//刷新道具数量
		freezeNum = sp.getInt("freezetool", 3);//冻住道具数量
		isFirstNew = sp.getBoolean("isfirstnew", true);
		isFirstSuper = sp.getBoolean("isfirstsuper", true);
		isSecondSuper = sp.getBoolean("issecondsuper", false);
	}

	public static boolean test = false;

}
