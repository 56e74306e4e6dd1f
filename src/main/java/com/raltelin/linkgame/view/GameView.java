/*
 * Draws a tile-linking puzzle game frame by frame into an offscreen bitmap at the fixed game
 * resolution, then scales that bitmap onto the device screen. Controller code pushes state in
 * through the setters: score, remaining time, prop counts, pressed-button flags, selected pieces,
 * link path, and the win or lost flag. onDraw reads that state, advances per-frame counters
 * (background and land slide, score roll-up, falling pieces, link line width, lose and ranking
 * panel slide) and paints the layers. getState, getLinkOver, getViewVisable, isEditvisable and
 * isrank report how far those animations have got. A GameService must be set before startGame,
 * refreshGame or refresh. recycleRes releases the bitmaps at the end.
 */
package com.raltelin.linkgame.view;

import HZSZ.ProjectA21_2.YD.HPXXL.Link;
import HZSZ.ProjectA21_2.YD.HPXXL.MirApplication;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.raltelin.linkgame.object.LinkInfo;
import com.raltelin.linkgame.object.PlayScore;
import com.raltelin.linkgame.service.GameDataRecord;
import com.raltelin.linkgame.service.GameService;
import com.raltelin.linkgame.util.Util;
import com.raltelin.sprite.SpriteData;
import com.raltelin.sprite.SpriteX;

import java.util.List;

public class GameView extends View 
{
	//获得屏幕的宽度.
	public static int WidthDevice = Link.instance.getResources().getDisplayMetrics().widthPixels;
	//获得屏幕的高度.
	public static int HeightDevice = Link.instance.getResources().getDisplayMetrics().heightPixels;
	
	// ========以下是标志位信息========
	public static final int STATE_GAMING = 0; // 当前正和用户交互，游戏尚未结束
	/**
	 * Holds while pieces are still falling or the refresh animation plays. getState exposes it so
	 * input can be held off until STATE_GAMING.
	 */
	public static final int STATE_WAITING = 1; // 等待下一步新图片完成准备
	
	/**
	 * Starts in the waiting state because the first frames slide in the background and drop the
	 * pieces.
	 */
	private int state = STATE_WAITING;
	private boolean isPause = false;// 是否暂停
	/**
	 * Lets the very first drop start at once. Later drops, after a win, wait for the downTime
	 * countdown and the next-level sprite.
	 */
	private boolean isFirstIn=true;	
	private boolean win;// 过关
	private boolean lost;// 失败	
	private boolean isDaoju;
	private boolean isSetting;
	private boolean showHelp;
	/**
	 * Set true once the lose banner has settled and frequence reaches 100. Cleared while the
	 * ranking list shows and on every frame when not lost.
	 */
	private boolean viewVisable;
	/**
	 * Set true by onDraw when a link line animation finishes; the controller reads it through
	 * getLinkOver.
	 */
	private boolean linkOver;
	private boolean editvisable;//显示名字编辑
    //为false时播放刷新动画
	private boolean isFirst = true;	
	//是否绘制方块下落
	private boolean pieceDown;
    /**
     * Cleared on each frame of the refresh animation and set again when that animation ends.
     */
    private boolean drawLiner=true; 
    //排行榜环节移动
    private boolean rankingNow ;
	// ========按钮的点击状态========
	private boolean clickGoon;
	private boolean clickBackto;	
	private boolean backButtonState;
	private boolean restartButtonState;
	private boolean exitButtonState;
	private boolean refreshButtonState;
	private boolean findButtonState;
	private boolean freezeButtonState;
	private boolean soundButtonState;
	private boolean helpButtonState;
		
	// ========游戏数据========
	private boolean inputName;// 输入用户名
	
	private GameService gameService;
	private LinkInfo linkInfo;
	
	/**
	 * Prop counts drawn as digits beside the three prop buttons.
	 */
	private int refreshNum;
	private int findNum;	
	private int freezeNum;
	private int gameTime = 100;
	private int score;	
	/**
	 * Starts at the right edge of the buffer and moves left 3 px per frame until it passes 220,
	 * which starts the fade-in of the score panel.
	 */
	private int scoreX = Link.F_SCREEN_WIDTH;
	private int timeHeight;
	private int timeWidth;		
	/**
	 * Score panel fade-in alpha. It rises by 10 per frame from 0 and stops at 220, because the
	 * step is skipped once alpha is no longer below 220.
	 */
	private int alpha;
	/**
	 * Alpha of the blue freeze overlay on the time bar. It rises by 10 to 240 while frozen and
	 * falls by 10 back to 0 otherwise.
	 */
	private int alpha1;
	private int combo;
	/**
	 * Frame counter for the lose banner. It is reset to 0 while pieces are falling and is settable
	 * through setFrequence.
	 */
	private int frequence;
	/**
	 * Full length of the time bar. setGameTime divides by it, so it must be set to a nonzero value
	 * first.
	 */
	private int timeLong;	
	/**
	 * Index into color for the link line. It is wrapped to 0 before use, so it stays within the 7
	 * entries.
	 */
	private int colorcontrol;
	private int color[] = { Color.BLUE, Color.CYAN,
			Color.GREEN, Color.RED, Color.WHITE, Color.WHITE,
			Color.YELLOW};		
	/**
	 * The score number actually shown. It counts up toward score over several frames instead of
	 * jumping.
	 */
	private int scorescroll;
	/**
	 * Counts frames after a win before the next-level sprite plays.
	 */
	private int downTime;
	// ========图片========
	private Bitmap[] numbers;
    /**
     * Asset paths for the digit bitmaps; index i holds digit i, so numbers[d] draws digit d.
     */
    private String[] numBmpID = { "image/num0", "image/num1", "image/num2",
            "image/num3", "image/num4", "image/num5", "image/num6",
            "image/num7", "image/num8", "image/num9",};
	
    private Bitmap[] explodeBmps;	
	
	private Bitmap daojuland;	
	private Bitmap background;
	private Bitmap touming;
	/**
	 * Offscreen frame at the game resolution. Everything is drawn into it through canvas, and
	 * onDraw scales it to the screen.
	 */
	public Bitmap bufferBm;
	private Bitmap textBack;
	private Bitmap tree;
	private Bitmap buttonback;
	private Bitmap scoreLand;
	private Bitmap pauseBackBitmap;// 暂停背景
	private Bitmap pauseButtonBitmap;// 顶部暂停按钮
	private Bitmap restartBitmap1; // 重新开始按钮1
	private Bitmap restartBitmap2; // 重新开始按钮2
	private Bitmap exitBitmap1; // 退出按钮1
	private Bitmap exitBitmap2; // 退出按钮2
	
	private Bitmap freezeEffect;// 定义锁定的时候的冰冻效果	
	private Bitmap selectImage;	
	
	private Bitmap timeBlankBitmap; // 时间表示空的图片
    private Bitmap timeFreezeBitmap; // 冰点时间的时候显示蓝色部分
    private Bitmap timeLongBitmap; // 时间表示长的图片 
    private Bitmap setVibration;    
    
    private Bitmap giftBox;
    private Bitmap burstEffect;
    private Bitmap helpBitmap;
    
    private SpriteData freezeSpriteData;
    private SpriteX freezeSpriteX;// 定义锁定的时候的冰冻效果
    private SpriteX giftSpriteX;
    private SpriteX burstSpriteX;
    private SpriteX  burstSpriteX2;
    
    private SpriteData giftSpriteData;
    private SpriteData burstSpriteData;
    private SpriteData refreshSpriteData;
    private SpriteX refreshSpriteX;
    
    private SpriteData unFreezeSpriteData;
	private SpriteX unFreezeSpriteX;
    
    private SpriteData findSpriteData;
    private SpriteX findSpriteX;
    
	private SpriteData aroundSpriteData;	
	private SpriteX aroundSpriteX;
	private SpriteData burstSpriteData2;
		
	private Bitmap landBmp;	
	
	private Bitmap refreshButtonBitmap1; // 刷新按钮
	private Bitmap refreshButtonBitmap2;
	
	private Bitmap findButtonBitmap1; // 查找按钮
	private Bitmap findButtonBitmap2;
		
	private Bitmap freezeButtonBitmap1; // 锁定按钮
	private Bitmap freezeButtonBitmap2;
	
	private Bitmap closePauseBitmap1; // 关闭暂停按钮
	private Bitmap closePauseBitmap2; // 关闭暂停按钮	
	private Bitmap lostBitmap;	
	private Bitmap winBitmap;	
	private Bitmap next;
	private SpriteData nextSpriteData;	
	private SpriteX   nextSpriteX;
	private Bitmap rankland;	
	private Bitmap goon1;
	private Bitmap goon2;
	private Bitmap backto1;
	private Bitmap backto2;	
	
	private Bitmap sound1;
	private Bitmap sound2;	
	
	private Bitmap refreshxiaoguo;
	private Bitmap findEffect;	
	
	private Bitmap help1;
	private Bitmap help2;
	
	private Bitmap setland;
	private Bitmap setSound;
	
	private Bitmap setBoard1;
	private Bitmap setBoard2;
	private Bitmap back1;
	private Bitmap kuang;
  
    // 画图相关
	private float width;
	/**
	 * Shared by the score panel alpha and the link line colour and width. onDraw replaces it with
	 * a new Paint at the end of each frame, so both uses set what they need before drawing.
	 */
	private Paint paint ;
	/**
	 * Carries only the freeze overlay alpha.
	 */
	private Paint paint2 = new Paint();
    /**
     * White bold 20 px text for ordinary ranking rows.
     */
    private Paint p;
  
	/**
	 * How far the background is still scrolled. It drops by 20 per frame to 0; for example, a gap
	 * of 320 px takes 16 frames.
	 */
	private float backBmpY;
	private float landHeight;
	/**
	 * Top of the land image. It goes from -landHeight up by 20 per frame; once it reaches 0 the
	 * land is drawn at 30 and the HUD appears.
	 */
	private float y;
	/**
	 * One shared top coordinate for all falling pieces. It grows by 2 for each piece still above
	 * its place, so a frame with many pieces still falling moves it further.
	 */
	private float pieceY;
	/**
	 * Top of the lose banner. It starts one banner height above the screen and grows by 5 per
	 * frame.
	 */
	private float lostbmpHeight;
	/**
	 * Top of the ranking board. It starts one board height above the screen and grows by 30 per
	 * frame until it is no longer negative.
	 */
	private float ranklandHeight;
	
    private Resources resources;
    /**
     * Draws into bufferBm once the constructor calls setBitmap.
     */
    private Canvas canvas;
    private Piece selectedPiece;// 当前所选的棋子
    private Piece currentPiece;// 前一个选定的棋子
    /**
     * The source and destination rects share one width. setGameTime shrinks both so the bar is
     * cropped rather than squashed.
     */
    private Rect timeBmpSrcRect;
    private Rect timeBmpDstRect;
    private boolean isSelectDrawAround;//是否选中
    private boolean isCurrentDrawAround;//当前棋子是否选中
    private boolean isburst;  
    private boolean isFreeze;
    /**
     * Set by setFind. onDraw clears it once the find sprite reports its action is over.
     */
    private boolean visabale;//查找状态
    private boolean isPreCurrent;
    
    /**
     * Mirrors currentPiece for the ring drawn after a first pick. It is cleared when a link
     * finishes while a selected piece exists.
     */
    private Piece preCurrent;
    
    private boolean nameInput;
    
	/**
	 * Ranking entries, drawn top to bottom while the ranking board is shown.
	 */
	private PlayScore[] scores;

	/**
	 * Order matters: createSprite needs the bitmaps from creatBitmap, and createRect reads the
	 * size of the time bar bitmap.
	 */
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setColor(Color.RED);
		// width is still 0 here, so the link line starts as a hairline.
		paint.setStrokeWidth(width);
		p = new Paint();
		p.setColor(Color.WHITE);
		p.setTextSize(20);// 设置字体
		p.setTypeface(Typeface.DEFAULT_BOLD);
		resources = MirApplication.getInstance().getResources();
		
		creatBitmap();
		createSprite();
		createRect();

		// landHeight is read before y and pieceY, which both start above the screen relative to
		// it; pieces start two land heights up.
		landHeight = landBmp.getHeight();
		y = -landHeight;
		pieceY = -landHeight*2;
		lostbmpHeight = -lostBitmap.getHeight();
		ranklandHeight = -rankland.getHeight();
		canvas = new Canvas();
		// RGB_565 has no alpha channel. Every frame must cover the whole buffer, which the
		// full-size background draw does.
		bufferBm = Bitmap.createBitmap(Link.F_SCREEN_WIDTH, Link.F_SCREEN_HEIGHT, Bitmap.Config.RGB_565);
		canvas.setBitmap(bufferBm);
		Screenwidth = bufferBm.getWidth();
		Screenheight = bufferBm.getHeight();
		// 计算比例
		scaleWidth = WidthDevice / (float) Screenwidth;
		scaleHeight = HeightDevice / (float) Screenheight;
    }

    /**
     * Sets up the time bar so the filled bar lies exactly over the empty bar, which onDraw draws
     * at the same point (58, 45).
     */
    private void createRect() {
    	
    	timeHeight = timeLongBitmap.getHeight();
		timeWidth = timeLongBitmap.getWidth();
		
		timeBmpSrcRect = new Rect();
		timeBmpSrcRect.left = 0;
		timeBmpSrcRect.top = 0;
		timeBmpSrcRect.right = timeWidth ;
		timeBmpSrcRect.bottom = timeHeight;
		
		// 时间条的目标矩形
		timeBmpDstRect = new Rect();
		timeBmpDstRect.left = 58;
		timeBmpDstRect.top = 45;
		timeBmpDstRect.right = timeWidth + 58;
		timeBmpDstRect.bottom = timeHeight + 45;
	}

    /**
     * Loads every bitmap the view draws. back1 and pauseBackBitmap come from the same asset path
     * as two separate loads.
     */
    private void creatBitmap() {    	
    	
    	buttonback = Util.loadImage("image/buttonland");
    	touming  = Util.loadImage("image/touming");   	
    	tree = Util.loadImage("image/tree");
    	textBack = Util.loadImage("image/pausemenu");
    	rankland = Util.loadImage("image/rankback");
    	giftBox = Util.loadImage("image/tx005");
    	burstEffect = Util.loadImage("image/tx_003");
    	
    	backto1 = Util.loadImage("image/gback1");
    	backto2 = Util.loadImage("image/gback2");
    	goon1 = Util.loadImage("image/ggo1");
    	goon2 = Util.loadImage("image/ggo2");

    	winBitmap   = Util.loadImage("image/success");
    	lostBitmap  = Util.loadImage("image/fail");
    	helpBitmap = Util.loadImage("image/helpinfo");
    	
    	setland = Util.loadImage("image/setland");    
    	setSound = Util.loadImage("image/setsound");
    	setVibration = Util.loadImage("image/zhendong");
    	
    	setBoard1 = Util.loadImage("image/set1");
    	setBoard2 = Util.loadImage("image/set2");
    	back1 = Util.loadImage("image/dbj_002");
    	kuang = Util.loadImage("image/num");
    	
    	help1 = Util.loadImage("image/help_1");
    	help2 = Util.loadImage("image/help_2");
    	
    	sound1 = Util.loadImage("image/sonud_1");
    	sound2 = Util.loadImage("image/sonud_2");
    	
    	scoreLand = Util.loadImage("image/scoreland");
    	daojuland = Util.loadImage("image/daojuland");
    	background = Util.loadImage("image/background1");
    	landBmp    = Util.loadImage("image/background");
    	pauseBackBitmap = Util.loadImage("image/dbj_002"); 
    	restartBitmap1 = Util.loadImage("image/pbutton04");
    	restartBitmap2 = Util.loadImage("image/pbutton03");
    	exitBitmap1 = Util.loadImage("image/pbutton06");
    	exitBitmap2 = Util.loadImage("image/pbutton05");
    	
    	refreshButtonBitmap1 = Util.loadImage("image/daoju_refresh_up");
    	refreshButtonBitmap2 = Util.loadImage("image/daoju_refresh_down");
    	findButtonBitmap1 = Util.loadImage("image/daoju_find_up");    	
    	findButtonBitmap2 = Util.loadImage("image/daoju_find_down");    	
    	pauseButtonBitmap = Util.loadImage("image/game_pause_panel");
    	freezeButtonBitmap1 = Util.loadImage("image/daoju_freeze_up");
    	freezeButtonBitmap2 = Util.loadImage("image/daoju_freeze_down");
    	timeBlankBitmap = Util.loadImage("image/ui_011");    	
    	timeFreezeBitmap = Util.loadImage("image/ui_010");    	
    	timeLongBitmap = Util.loadImage("image/ui_012");    	
    	
    	freezeEffect = Util.loadImage("image/xingxingbaozha");    	    	
    	closePauseBitmap1 = Util.loadImage("image/pbutton02");
    	closePauseBitmap2 = Util.loadImage("image/pbutton01");   
    	refreshxiaoguo =  Util.loadImage("image/ui_refresh");
       	next = Util.loadImage("image/next");
       	selectImage =  Util.loadImage("image/ui_015");   	
       	findEffect = Util.loadImage("image/tx");//查找效果

        // Ten digit bitmaps, in the order of numBmpID.
        numbers = new Bitmap[10];
		for (int i = 0; i <= 9; i++) {
            numbers[i] = Util.loadImage(numBmpID[i]);
        }

        // The background starts scrolled so its bottom screenful shows first. A background no
        // taller than the screen gives 0 or less, so there is no slide.
        backBmpY = background.getHeight() - Link.SCREEN_HEIGHT;
    	}

    /**
     * Pairs each sprite description with the bitmap sheet it cuts frames from. setBurst, setFreeze
     * and a win later rebuild some of these so their actions play from the start.
     */
    private void createSprite() {
    	
    	burstSpriteData2 = new SpriteData("sprite/tx_003.sprite", burstEffect);
		burstSpriteX2 = new SpriteX(burstSpriteData2);
		
	  refreshSpriteData = new SpriteData("sprite/ui_refresh.sprite", refreshxiaoguo);
	  refreshSpriteX = new SpriteX(refreshSpriteData);
	  
    // The refresh and find effects play at fixed points in buffer coordinates.
    refreshSpriteX.setPosition(160, 200);
		
	  burstSpriteData = new SpriteData("sprite/tx_003.sprite", burstEffect);
		burstSpriteX = new SpriteX(burstSpriteData);
		
	  findSpriteData = new SpriteData("sprite/tx.sprite", findEffect);
		findSpriteX = new SpriteX(findSpriteData);
		
	findSpriteX.setPosition(160, 240); 
		
	  aroundSpriteData = new SpriteData("sprite/ui_015.sprite", selectImage);
		aroundSpriteX = new SpriteX(aroundSpriteData);	
		
	  giftSpriteData = new SpriteData("sprite/tx005.sprite", giftBox);
		giftSpriteX = new SpriteX(giftSpriteData);
		
	  freezeSpriteData = new SpriteData("sprite/xingxingbaozha.sprite",
				freezeEffect);
		freezeSpriteX = new SpriteX(freezeSpriteData);
		
	  nextSpriteData = new SpriteData("sprite/next.sprite",
				next);
	  nextSpriteX = new SpriteX(nextSpriteData);
	  
	  
	  unFreezeSpriteData = new SpriteData("sprite/freezeeffect.sprite",
				freezeEffect);
	  unFreezeSpriteX = new SpriteX(unFreezeSpriteData);
	}
    
    /**
     * Size of the offscreen buffer; the scale factors below are computed from it.
     */
    int Screenwidth, Screenheight;
	public float scaleWidth ;
	public float scaleHeight ;


	/**
	 * Nothing is drawn while a payment runs, or before a GameService is set or after recycleRes.
	 * Layers go in this order: background, land and HUD, pieces, selection rings, link line, lose
	 * or ranking panel, pause menu, then settings and help on top.
	 */
	protected void onDraw(Canvas screenCanvas) {
		super.onDraw(screenCanvas);
		if (Link.doPaying || gameService == null) {
			return;
		}
		// Drawing the background's top at -backBmpY shows a lower part first, and the picture
		// moves down as backBmpY shrinks.
		canvas.drawBitmap(background, 0, -backBmpY, null);
		
		// Steps of 20 can pass below 0. For example, 30 becomes 10, then -10, and the else branch
		// sets 0 on the next frame; only then does the HUD branch run.
		if (backBmpY > 0) {
			backBmpY -= 20;
		} else {
			backBmpY = 0;
		}
		
		if (backBmpY == 0) { 
			// The land slides in before anything else. A step that passes 0 is caught on the next
			// frame, where y is set to 0.
			if (y < 0) {
				canvas.drawBitmap(landBmp, 0, y, null);
				y += 20;
			} else {
				y = 0;
				canvas.drawBitmap(landBmp, 0, 30, null);
				canvas.drawBitmap(timeBlankBitmap, 58, 45, null);
				
				// A width of 0 or less means no time is left, so only the empty bar stays visible.
				if (timeBmpSrcRect.right > 0) {
					// The overlay uses alpha1 before the change, so the fade lags one frame
					// behind.
					if(isFreeze){
						paint2.setAlpha(alpha1);
						if(alpha1 >= 240) {
							alpha1 = 240;
						}else{
							alpha1 += 10;
						}
						canvas.drawBitmap(timeLongBitmap, timeBmpSrcRect,
								timeBmpDstRect, null);
						canvas.drawBitmap(timeFreezeBitmap, timeBmpSrcRect,
								timeBmpDstRect, paint2);
						//锁定道具效果播放
						if (!freezeSpriteX.getActionPlayOver()) {
							freezeSpriteX.setPosition(150, 70);
							freezeSpriteX.paint(canvas);						
						}					
					}else{
						paint2.setAlpha(alpha1);
						if(alpha1 == 0) {
							alpha1 = 0;
						}else{
							alpha1 -= 10;
						}
						canvas.drawBitmap(timeLongBitmap, timeBmpSrcRect,
								timeBmpDstRect, null);
						canvas.drawBitmap(timeFreezeBitmap, timeBmpSrcRect,
								timeBmpDstRect, paint2);
						
						if (!unFreezeSpriteX.getActionPlayOver()) {
							unFreezeSpriteX.setPosition(150, 70);
							unFreezeSpriteX.paint(canvas);					
						}
						
					}	
				}
			
				// The panel slides in at scoreX. After that it is drawn fading in at x 190, not at
				// the stop value of 220.
				if(scoreX > 220){
					
					canvas.drawBitmap(scoreLand, scoreX, 0, null);
					scoreX -= 3;
				}			else{
					scoreX = 220;
					if (alpha < 220) {
						alpha += 10;
					}
					paint.setAlpha(alpha);
					canvas.drawBitmap(scoreLand, 190, 0, paint);
					// Roll-up speed depends on the gap: +30 above 100, +10 from 11 to 100, +1 at
					// 10 or less. For example, from 0 to 150: 30, 60, then 10s up to 140, then 1s
					// up to 150. If scorescroll is above score, no number is drawn.
					if (scorescroll<score){	
						if ((score-scorescroll)>10) {
							if ((score-scorescroll)>100) {
								Util.onDrawNumbers(scorescroll, numbers,
										canvas, 185, 5, null);							
								scorescroll += 30;
							}else {
								Util.onDrawNumbers(scorescroll, numbers,
										canvas, 185, 5, null);							
								scorescroll += 10;
							}
						}else {
							Util.onDrawNumbers(scorescroll, numbers,
									canvas, 185, 5, null);
							scorescroll++;
						}
						
					
					}else if (scorescroll==score) {
						Util.onDrawNumbers(scorescroll, numbers, canvas, 185, 5,
								null);
					}
				}				
					
				
				// Prop bar: each button shows its pressed or released image, with its count drawn
				// just left of a kuang frame.
				canvas.drawBitmap(pauseButtonBitmap, 0, 0, null);			
				canvas.drawBitmap(daojuland, 45, 415, null);
				
				if (refreshButtonState) {
					canvas.drawBitmap(refreshButtonBitmap2, 65, 410, null);
				} else {
					canvas.drawBitmap(refreshButtonBitmap1, 65, 410, null);
				}				
				canvas.drawBitmap(kuang, 95, 440, null);
				
				if (!findButtonState) {
					canvas.drawBitmap(findButtonBitmap1, 130, 410, null);
				} else {
					canvas.drawBitmap(findButtonBitmap2, 130, 410, null);
				}				
				canvas.drawBitmap(kuang, 160, 440, null);
				
				if (!freezeButtonState) {
					canvas.drawBitmap(freezeButtonBitmap1, 195, 410, null);
				} else {
					canvas.drawBitmap(freezeButtonBitmap2, 195, 410, null);
				}
				canvas.drawBitmap(kuang, 225, 440, null);
				
				Util.onDrawNumbers(refreshNum, numbers, canvas, 78, 440, null);				
				Util.onDrawNumbers(findNum, numbers, canvas, 143, 440, null);				
				Util.onDrawNumbers(freezeNum, numbers, canvas, 208, 440, null);
				
			}

			// Runs only after refresh() has cleared isFirst and while the state is waiting.
			// setRefreshButtonState invalidates on each frame, which keeps frames coming until the
			// sprite ends.
			if (!isFirst && state == STATE_WAITING && refreshSpriteX != null) {
				//播放帧动画
				if (!refreshSpriteX.getActionPlayOver()) {
				refreshSpriteX.paint(canvas);
				 setRefreshButtonState(false);
				 drawLiner =false;
				} else {
					isFirst = true;
					// Restores isFirst and rewinds the sprite so the next refresh() plays it
					// again.
					refreshSpriteX.setAction(0);
	                  drawLiner =true;

				}
			}//end if

			// Pieces drop only after the land has arrived (y == 0). Each still-falling piece is
			// drawn at pieceY and each landed piece at its own place.
			if (pieceDown) {
				Piece[][] pieces = gameService.getPieces();
				if (pieces != null) {
					for (int i = 0; i < pieces.length; i++) {
						for (int j = 0; j < pieces[i].length; j++) {
							if (pieces[i][j] != null) {
								Piece p = pieces[i][j];
								if(y==0){
									if (p != null)
									{										   
										  if (pieceY < p.getBeginY()) {
											   canvas.drawBitmap(p.getImage().getImage(),
												  p.getBeginX(), pieceY, null);
											    pieceY += 2f;
										      // State is rewritten for every piece, so after the
										      // loop it matches the last non-null piece in row
										      // order.
										      state = STATE_WAITING;	
										      // Keeps the lose banner counter at 0 while anything
										      // is still falling.
										      frequence = 0;
										    }else {									
                                             //落下完成后，恢复起其
											canvas.drawBitmap(p.getImage().getImage(),
											  p.getBeginX(), p.getBeginY(), null);
										    state = STATE_GAMING;										
									    }																				
								      }																							
			                    }
			                }
			            }
					}
				}
			} else if (isFirstIn) {
				pieceDown = true;
				isFirstIn = false;
			} else {
				// After a win, the drop waits until downTime passes 50 (51 frames), then waits for
				// the next sprite to finish. pieceDown only turns true again after that.
				downTime+=1;
			if (downTime>50) {		
				if (!nextSpriteX.getActionPlayOver()) {
				nextSpriteX.setPosition(160, 240);
				nextSpriteX.paint(canvas);			
				}else{
					downTime=0;
					pieceDown =true;
				}
			 }
			}
		}

		if (visabale) {
			if (findSpriteX != null) {
				if (findSpriteX.getActionPlayOver()) {
					visabale = false;
				}
			}
		}			
		
		// Rings for the selected and current pieces sit 20 px inside each piece's top-left corner.
		if (isSelectDrawAround) {
			if (selectedPiece != null && aroundSpriteX != null) {					  
				aroundSpriteX.setPosition(selectedPiece.getBeginX() + 20,
						selectedPiece.getBeginY() + 20);						
				aroundSpriteX.paint(canvas);						
			}
		}
			
		if (isCurrentDrawAround) {
			if (currentPiece != null && aroundSpriteX != null) {							
				aroundSpriteX.setPosition(currentPiece.getBeginX() + 20,
						currentPiece.getBeginY() + 20);							
				aroundSpriteX.paint(canvas);							
			}
		}
			
		// Draws the ring at currentPiece's position, since preCurrent is set to the same piece by
		// setCurrentPiece.
		if (preCurrent != null) {
			if (aroundSpriteX != null) {
				aroundSpriteX.setPosition(currentPiece.getBeginX() + 20,
						currentPiece.getBeginY() + 20);
				aroundSpriteX.paint(canvas);
			}
		}			
			
		// The link line lasts a fixed number of frames. The stroke starts at 0 and grows 0.5 per
		// frame, so it reaches 6 on the 12th frame. By then linkFrame is at least 11, which passes
		// the linkFrame > 5 test, and the line ends. Because linkFrame++ runs after the reset,
		// linkFrame is 1 when the next link starts.
		if (linkInfo != null) {
			
			width += 0.5;
			paint.setStrokeWidth(width);
			if (colorcontrol == color.length) {
				colorcontrol = 0;
			}
			paint.setColor(color[colorcontrol]);
			colorcontrol++;
			drawLine(linkInfo, canvas);
			if (width >= 6) {
				width = 0;
				if (linkFrame > 5) {
					linkFrame = 0;
					linkInfo = null;
					// The first-pick ring is dropped only when a second piece was selected.
					if (selectedPiece != null) {
						preCurrent = null;
					}
					isCurrentDrawAround = false;
					isSelectDrawAround = false;
					linkOver = true;
					// Rewinds the burst sprite so it can play again for the next link.
					burstSpriteX.setAction(0);
				}
			}
			linkFrame++;
		}
			
		// One-shot: stops drawing pieces so the downTime path runs next, and rebuilds the next
		// sprite so it plays from its first frame.
		if (win) {
			win = false;
			pieceDown=false;
			nextSpriteData = new SpriteData("sprite/next.sprite",
					next);
			nextSpriteX = new SpriteX(nextSpriteData);
			
		}			
			
			
		if (lost) {	
			// While the ranking shows, the lose banner is put back above the screen so it slides
			// in fresh next time.
			if(isRankingShow){
				viewVisable= false;
				lostbmpHeight = -lostBitmap.getHeight();
				if (ranklandHeight<0) {
					canvas.drawBitmap(rankland, 0, ranklandHeight, null);							
					// The back and continue buttons move with the board at 420 below its top, and
					// swap images with the click flags.
					if (!clickBackto) {
						canvas.drawBitmap(backto2, 250,
								ranklandHeight + 420, null);
					} else {
						canvas.drawBitmap(backto1, 250,
								ranklandHeight + 420, null);
					}
					if (!clickGoon) {
						canvas.drawBitmap(goon2, 10,
								ranklandHeight + 420, null);
					} else {
						canvas.drawBitmap(goon1, 10,
								ranklandHeight + 420, null);
					}	
					ranklandHeight+=30;
				}else {
					rankingNow = true;
					canvas.drawBitmap(rankland, 0, 0, null);
					
					if (!clickBackto) {
						canvas.drawBitmap(backto2, 250, 420, null);
					} else {
						canvas.drawBitmap(backto1, 250, 420, null);
					}
					if (!clickGoon) {
						canvas.drawBitmap(goon2, 10, 420, null);
					} else {
						canvas.drawBitmap(goon1, 10, 420, null);
					}
				}
					
					
				// Rows with a score of 0 are skipped without taking space. The loop covers all
				// entries but the last. Rows are 30 px apart while the board slides and 33 px once
				// it settles, and entries whose getColor returns 3 are drawn in yellow.
				if (scores != null) {	
					Paint pp;
					int y1=100;					
					if (ranklandHeight<0) {
						for (int i = 0; i < scores.length-1; i++) {
							if (scores[i].getScore() == 0) {
								continue;
							}
							if (scores[i].getColor() == 3) {
								pp = new Paint();
								pp.setColor(Color.YELLOW);		
								pp.setTextSize(20);// 设置字体
								pp.setTypeface(Typeface.DEFAULT_BOLD);
								canvas.drawText(scores[i].getName(), 133,ranklandHeight+y1+21, pp);
								canvas.drawText(scores[i].getScore() + "", 210, 
										ranklandHeight+y1+21, pp);

							} else {	
								canvas.drawText(scores[i].getName(), 133,ranklandHeight+y1+21, p);
								canvas.drawText(scores[i].getScore() + "", 210,
										ranklandHeight+y1+21, p);
							}
							y1 += 30;
						}
					}else {
						for (int i = 0; i < scores.length-1; i++) {
							if (scores[i].getScore() == 0) {
								continue;
							}
							if (scores[i].getColor() == 3) {
								pp = new Paint();
								pp.setColor(Color.YELLOW);		
								pp.setTextSize(20);// 设置字体
								pp.setTypeface(Typeface.DEFAULT_BOLD);
								canvas.drawText(scores[i].getName(), 133,y1+21, pp);
								canvas.drawText(scores[i].getScore() + "", 210, y1+21, pp);

							} else {
								canvas.drawText(scores[i].getName(), 133,y1+21, p);
								canvas.drawText(scores[i].getScore() + "", 210, y1+21, p);
							}
							y1 += 33;
						}
					}
				}
			}
			else{						
			// The lose banner slides down 5 px per frame. invalidate keeps frames coming during
			// the slide. From 30 to 50, frequence rises twice per frame (here and after the
			// branch). From 50, name editing is enabled and viewVisable turns on once frequence
			// reaches 100.
			if (lostbmpHeight <= 30) {
				canvas.drawBitmap(lostBitmap, 0, lostbmpHeight, null);

				invalidate();
				lostbmpHeight += 5;
			} else if (lostbmpHeight >  30
					&& lostbmpHeight < 50) {	

				frequence++;							
				lostbmpHeight += 5;
				canvas.drawBitmap(lostBitmap, 0, 30, null);
				if (nameInput) {
					canvas.drawBitmap(touming, 0, 0, null);
					canvas.drawBitmap(buttonback, 0, 150, null);
				}
			} else if (lostbmpHeight >= 50) {
				lostbmpHeight += 5;	
				editvisable = true;
				//输入游戏闯关失败时，可以键入名字
				canvas.drawBitmap(lostBitmap, 0, 30, null);
				if (nameInput) {
					canvas.drawBitmap(touming, 0, 0, null);
					canvas.drawBitmap(buttonback, 0, 150, null);
				}
				if (frequence>=100) {
					viewVisable = true;
				}
			}				
			}			
			// Counted on every lost frame, and counted once more in the 30 to 50 band, so
			// frequence reaches 100 sooner there.
			frequence++;
		} else {
			viewVisable = false;
		}			
		// Pause menu, with settings and help drawn over it when their flags are set.
		if (isPause) {			
			canvas.drawBitmap(pauseBackBitmap, 0, 0, null);
			canvas.drawBitmap(textBack, 0, 106, null);
			canvas.drawBitmap(tree, 222, 346, null);
			
			if (!soundButtonState) {
				canvas.drawBitmap(sound1, 260, 28, null);
			} else {
				canvas.drawBitmap(sound2, 260, 28, null);
			}
			
			if (!helpButtonState) {
				canvas.drawBitmap(help1, 260, 80, null);
			} else {
				canvas.drawBitmap(help2, 260, 80, null);
			}	
			
			if (!backButtonState) {
				canvas.drawBitmap(closePauseBitmap1, 105, 150, null);
			} else {
				canvas.drawBitmap(closePauseBitmap2, 105, 150, null);
			}

			if (!restartButtonState) {
				canvas.drawBitmap(restartBitmap1, 105, 215, null);
			} else {
				canvas.drawBitmap(restartBitmap2, 105, 215, null);
			}

			if (!exitButtonState) {
				canvas.drawBitmap(exitBitmap1, 130, 270, null);
			} else {
				canvas.drawBitmap(exitBitmap2, 130, 270, null);
			}
			
			if(giftSpriteX != null){
				giftSpriteX.setPosition(80, 437);
				giftSpriteX.paint(canvas);
			}
			
			if (isSetting) { //声音                             //震动
				canvas.drawBitmap(back1, 0, 0, null);
				canvas.drawBitmap(setland, 27, 80, null);
				// Mute true shows setBoard2, while vibration true shows setBoard1; the two toggles
				// use opposite images for on.
				if (GameDataRecord.getBooleanData("mute", false)) {
					canvas.drawBitmap(setBoard2, 80, 150, null);
				} else {
					canvas.drawBitmap(setBoard1, 80, 150, null);
				}
				canvas.drawBitmap(setSound, 125, 155, null);
				if (GameDataRecord.getBooleanData("vibration", false)) {
					canvas.drawBitmap(setBoard1, 80, 200, null);
				} else {
					canvas.drawBitmap(setBoard2, 80, 200, null);
				}
				canvas.drawBitmap(setVibration, 125, 205, null);				
			}
			
			
			if (showHelp) {					
				canvas.drawBitmap(helpBitmap, 0, 0, null);
			}

		}
			
		// 这时加载屏幕的高和宽，然后做比例处理
		// 根据宽的比例，创建一个matrix对象，图片进行相应的处理
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth,scaleHeight);    
        // 得到新的图片 
        Bitmap resizedBitmap=Bitmap.createBitmap(bufferBm, 0, 0,Screenwidth, Screenheight, matrix,true);
        // The replacement paint is reconfigured before its next use in the following frame.
        paint = new Paint();
		paint.setColor(Color.BLUE);
		paint.setAlpha(0xFF000000);
        screenCanvas.drawBitmap(resizedBitmap, 0, 0,null);
	}

	// 连线动画的帧计数
	int linkFrame;

	/**
	 * Draws each straight segment of the link path. The far end is pushed out by half the stroke
	 * width so corners meet fully; for example, from (100,200) to (100,120) with width 4 the line
	 * ends at y 118. Segments that are neither vertical nor horizontal are skipped, and a path of
	 * fewer than two points draws nothing.
	 */
	private void drawLine(LinkInfo info, Canvas canvas) {
		int x1 = 0;
		int y1 = 0;
		int x2 = 0;
		int y2 = 0;
		
		List<Point> points = info.getLinkPoints();
		for (int i = 0; i < points.size() - 1; i++) {
			Point point1 = points.get(i);
			Point point2 = points.get(i + 1);
			 

			// Segments are drawn only when both pieces are set. Otherwise x1 to y2 stay 0 and any
			// burst is drawn near the buffer origin.
			if (selectedPiece != null && currentPiece != null) {
				if (point1.x == point2.x) {
					if (point1.y > point2.y) {// 上驱
						canvas.drawLine(point1.x, point1.y, point2.x, point2.y
								- width / 2f, paint);

					} else {// 下驱
						canvas.drawLine(point1.x, point1.y, point2.x, point2.y
								+ width / 2f, paint);
					}
				} else if (point1.y == point2.y) {
					if (point1.x > point2.x) {
						canvas.drawLine(point1.x, point1.y, point2.x - width
								/ 2f, point2.y, paint);
						
					} else {
						canvas.drawLine(point1.x, point1.y, point2.x + width
								/ 2f, point2.y, paint);
					}
				}
				x1 = selectedPiece.getBeginX();
				y1 = selectedPiece.getBeginY();
				x2 = currentPiece.getBeginX();
				y2 = currentPiece.getBeginY();
				
				
			}
			// The burst is drawn on both pieces, once per segment. Without a burst, the two piece
			// images are redrawn over the line ends.
			if (isburst) {
				if (!burstSpriteX2.getActionPlayOver()) {
					 burstSpriteX2.setPosition(x1 + 20, y1 + 20);
					 burstSpriteX2.paint(canvas);

					 burstSpriteX2.setPosition(x2 + 20, y2 + 20);
					 burstSpriteX2.paint(canvas);
				}
			} else {	
				if (selectedPiece != null) {					
					canvas.drawBitmap(selectedPiece.getImage().getImage(),
							selectedPiece.getBeginX(), selectedPiece.getBeginY(),
							null);
				}
				
				if (currentPiece != null) {
					canvas.drawBitmap(currentPiece.getImage().getImage(),
							currentPiece.getBeginX(), currentPiece.getBeginY(),
							null);							
				}
			}
		}
	}
    //爆炸前的逻辑处理
	public void setBurst(boolean b){
		isburst = b;
		burstSpriteData2 = new SpriteData("sprite/tx_003.sprite", burstEffect);
		burstSpriteX2 = new SpriteX(burstSpriteData2);
	}

	/**
	 * Each bitmap field must be non-null here, because every one is dereferenced. After this call
	 * gameService is null, so onDraw returns early.
	 */
	public void recycleRes() {	
		
		for (int i = 0; i < numbers.length; i++) {
			if (!numbers[i].isRecycled()) {
				numbers[i].recycle();
				numbers[i] = null;
			}
		}		
		numbers = null;
		
		if (!touming.isRecycled()) {
			touming.recycle();
			touming = null;
		}
		
		if (!buttonback.isRecycled()) {
			buttonback.recycle();
			buttonback = null;
		}
		
		if (!giftBox.isRecycled()) {
			giftBox.recycle();
			giftBox = null;
		}		
		if (!textBack.isRecycled()) {
			textBack.recycle();
			textBack = null;
		}
		
		if (!tree.isRecycled()) {
			tree.recycle();
			tree = null;
		}
		
		if (!rankland.isRecycled()) {
			rankland.recycle();
			rankland = null;
		}
		
		if (!backto1.isRecycled()) {
			backto1.recycle();
			backto1 = null;
		}
		
		if (!backto2.isRecycled()) {
			backto2.recycle();
			backto2 = null;
		}
		
		if (!goon1.isRecycled()) {
			goon1.recycle();
			goon1 = null;
		}

		if (!goon2.isRecycled()) {
			goon2.recycle();
			goon2 = null;
		}
		
		if (!winBitmap.isRecycled()) {
			winBitmap.recycle();
			winBitmap = null;
		}
		
		if (!lostBitmap.isRecycled()) {
			lostBitmap.recycle();
			lostBitmap = null;
		}
		if (!helpBitmap.isRecycled()) {
			helpBitmap.recycle();
			helpBitmap = null;
		}
		
		if (!setland.isRecycled()) {
			setland.recycle();
			setland = null;
		}		
		if (!setSound.isRecycled()) {
			setSound.recycle();
			setSound = null;
		}
		
		if (!setVibration.isRecycled()) {
			setVibration.recycle();
			setVibration = null;
		}
		
		if (!setBoard1.isRecycled()) {
			setBoard1.recycle();
			setBoard1 = null;
		}
		
		if (!setBoard2.isRecycled()) {
			setBoard2.recycle();
			setBoard2 = null;
		}
		
		if (!back1.isRecycled()) {
			back1.recycle();
			back1 = null;
		}
		
		if (!kuang.isRecycled()) {
			kuang.recycle();
			kuang = null;
		}
		
		if (!sound1.isRecycled()) {
			sound1.recycle();
			sound1 = null;
		}
		
		if (!sound2.isRecycled()) {
			sound2.recycle();
			sound2 = null;
		}
		
		if (!help1.isRecycled()) {
			help1.recycle();
			help1 = null;
		}
		
		if (!help2.isRecycled()) {
			help2.recycle();
			help2 = null;
		}
		
		if (!scoreLand.isRecycled()) {
			scoreLand.recycle();
			scoreLand = null;
		}
		
		if (!selectImage.isRecycled()) {
			selectImage.recycle();
			selectImage = null;
		}
		
		if (!landBmp.isRecycled()) {
			landBmp.recycle();
			landBmp = null;
		}
		
		if (!pauseBackBitmap.isRecycled()) {
			pauseBackBitmap.recycle();
			pauseBackBitmap = null;
		}
		
		if (!restartBitmap1.isRecycled()) {
			restartBitmap1.recycle();
			restartBitmap1 = null;
		}
		
		if (!restartBitmap2.isRecycled()) {
			restartBitmap2.recycle();
			restartBitmap2 = null;
		}
		
		if (!daojuland.isRecycled()) {
			daojuland.recycle();
			daojuland = null;
		}
		
		if (!exitBitmap1.isRecycled()) {
			exitBitmap1.recycle();
			exitBitmap1 = null;
		}

		if (!exitBitmap2.isRecycled()) {
			exitBitmap2.recycle();
			exitBitmap2 = null;
		}
		
		if (!background.isRecycled()) {
			background.recycle();
			background = null;
		}
		
		if (!pauseButtonBitmap.isRecycled()) {
			pauseButtonBitmap.recycle();
			pauseButtonBitmap = null;
		}	
	    		
		if (!refreshButtonBitmap1.isRecycled()) {
			refreshButtonBitmap1.recycle();
			refreshButtonBitmap1 = null;
		}
		
		if (!refreshButtonBitmap2.isRecycled()) {
			refreshButtonBitmap2.recycle();
			refreshButtonBitmap2 = null;
		}
		
		if (!findButtonBitmap1.isRecycled()) {
			findButtonBitmap1.recycle();
			findButtonBitmap1 = null;
		}
		
		if (!findButtonBitmap2.isRecycled()) {
			findButtonBitmap2.recycle();
			findButtonBitmap2 = null;
		}
		
		if (!freezeButtonBitmap1.isRecycled()) {
			freezeButtonBitmap1.recycle();
			freezeButtonBitmap1 = null;
		}
		
		if (!freezeButtonBitmap2.isRecycled()) {
			freezeButtonBitmap2.recycle();
			freezeButtonBitmap2 = null;
		}
				
		if (!closePauseBitmap1.isRecycled()) {
			closePauseBitmap1.recycle();
			closePauseBitmap1 = null;
		}
		
		if (!closePauseBitmap2.isRecycled()) {
			closePauseBitmap2.recycle();
			closePauseBitmap2 = null;
		}		
		
		if (!timeFreezeBitmap.isRecycled()) {
			timeFreezeBitmap.recycle();
			timeFreezeBitmap = null;
		}
		
		if (!timeBlankBitmap.isRecycled()) {
			timeBlankBitmap.recycle();
			timeBlankBitmap = null;
		}
		
		if (!timeLongBitmap.isRecycled()) {
			timeLongBitmap.recycle();
			timeLongBitmap = null;
		}
		
		timeBmpSrcRect = null;
		timeBmpDstRect = null;			
        
		burstSpriteData = null;
		burstSpriteX = null;
		if (!burstEffect.isRecycled()) {
			burstEffect.recycle();
			burstEffect = null;
		}
		findSpriteData = null;
		findSpriteX = null;
		if (!findEffect.isRecycled()) {
			findEffect.recycle();
			findEffect = null;
		}		
		refreshSpriteData = null;
		refreshSpriteX = null;
		if (!refreshxiaoguo.isRecycled()) {
			refreshxiaoguo.recycle();
			refreshxiaoguo = null;
		}
		
		paint = null;
		paint2 = null;
		p = null;
		resources = null;			
		gameService = null;
		linkInfo = null;
		System.out.println("\ufffd\u047e\ufffd\ufffd\ufffd\u0534\ufffd\ufffd\ufffd\u0561\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
	}

	/**
	 * The GameService must be set first. postInvalidate can be called from any thread.
	 */
	public void startGame() {
		gameService.start();
		postInvalidate();
	}

	public void refreshGame(List<Piece> list) {
		gameService.refreshScreen(list);
		postInvalidate();
	}
	
	public void setFrequence(int i) {
		frequence = i;
	}
	
	/**
	 * Puts the pieces back above the screen and clears isFirst so onDraw plays the refresh
	 * animation while the drop runs.
	 */
	public void refresh() {
		gameService.refreshList();
		pieceY = -2f * landHeight;	
		isFirst = false;
		invalidate();
	}	
	
	public void setPieceY() {
		pieceY = -2f * landHeight;	
	}	
	
	public void setIsPause(boolean isPause) {
		this.isPause = isPause;
	}

	public boolean getIsPause() {
		return isPause;
	}

	public void setScore(int totalScore) {
		score = totalScore;
	}
	
	public void setCombo(int combo) {
		this.combo = combo;
	}
	

	/**
	 * Both sprites are rebuilt on every call, so the freeze (action 1) or unfreeze (action 0)
	 * effect, whichever isFreeze selects, plays from its start.
	 */
	public void setFreeze(boolean isFreeze) {
		
		this.isFreeze = isFreeze;		
			freezeSpriteData = new SpriteData("sprite/freezeeffect.sprite",
					freezeEffect);
			freezeSpriteX = new SpriteX(freezeSpriteData);
			freezeSpriteX.setAction(1);  
			
			unFreezeSpriteData = new SpriteData("sprite/freezeeffect.sprite",freezeEffect);
			unFreezeSpriteX = new SpriteX(unFreezeSpriteData);
			unFreezeSpriteX.setAction(0); 
		
	}

	/**
	 * Multiplying before dividing keeps integer precision; for example, timeWidth 200, gameTime 30
	 * and timeLong 100 give 60 px. A time of 0 gives 0, which hides the bar.
	 */
	public void setGameTime(int time) {
		gameTime = time;
		timeBmpSrcRect.right = timeWidth * gameTime / timeLong;
		timeBmpDstRect.right = timeBmpDstRect.left + timeBmpSrcRect.right;
	}

	public void setTimeLong(int length) {
		timeLong = length;
	}

	public void setBackButtonState(boolean b) {
		this.backButtonState = b;
	}

	public void setRestartButtonState(boolean b) {
		this.restartButtonState = b;
	}

	public void setExitButtonState(boolean b) {
		this.exitButtonState = b;
	}

	/**
	 * Calls invalidate, so it must run on the UI thread; onDraw itself calls it during the refresh
	 * animation.
	 */
	public void setRefreshButtonState(boolean b) {
		this.refreshButtonState = b;
		invalidate();
	}	
	
	public void setFindButtonState(boolean b) {
		this.findButtonState = b;

	}

	public void setFreezeButtonState(boolean b) {
		this.freezeButtonState = b;
	}

	public void setSoundButtonState(boolean b) {
		this.soundButtonState = b;
	}

	public void setHelpButtonState(boolean b) {
		this.helpButtonState = b;
	}

	public void setRefreshNum(int refreshNum) {
		this.refreshNum = refreshNum;
	}

	public void setFindNum(int findNum) {
		this.findNum = findNum;
	}

	public void setFreezeNum(int freezeNum) {
		this.freezeNum = freezeNum;
	}	

	public void setIsSetting(boolean b) {
		this.isSetting = b;
	}

	public void setShowHelp(boolean b) {
		this.showHelp = b;
	}

	public int getState() {
		return state;
	}

	public void setWin(boolean b) {
		this.win = b;
	}

	public void setLost(boolean b) {
		this.lost = b;
	}	
	
	/**
	 * These click setters redraw at once so the pressed image shows right away.
	 */
	public void setClickBackto(boolean b) {
		this.clickBackto = b;
		invalidate();
	}
		
	public void setClickGoon(boolean b) {
		this.clickGoon = b;
		invalidate();
	}
	
	
	public void setFind(boolean b) {
		this.visabale = b;
	} 
	
	public void setIsDaoju(boolean b) {
		this.isDaoju = b;
	}

	public boolean getLinkOver() {
		return linkOver;
	}	
	
	/**
	 * Redraws at once; onDraw sets this flag true itself when the link line ends.
	 */
	public void setLinkOver(boolean s) {
		this.linkOver = s;
		invalidate();
	}

	/**
	 * A non-null value starts the link line animation on the next frame; onDraw sets it back to
	 * null when the line ends.
	 */
	public void setLinkInfo(LinkInfo info) {
		linkInfo = info;
	}

	public void setGameService(GameService gameService) {
		this.gameService = gameService;
	}

	/**
	 * Starts a fresh pick: selectedPiece is dropped, and the new piece becomes both currentPiece
	 * and preCurrent with its ring on.
	 */
	public void setCurrentPiece(Piece p) {
		this.isCurrentDrawAround = true;		
		isPreCurrent=true;
		this.currentPiece = null;
		this.selectedPiece = null;
		this.currentPiece = p;
		this.preCurrent = p;
	}

	public void setSelectedPiece(Piece p) {
		this.isSelectDrawAround = true;
		this.selectedPiece = p;
	}	
	
	public void setWidth(float width) {
		this.width = width;
	}
	
	/**
	 * Lets the caller jump the shown score, for example to make it match score with no roll-up.
	 */
	public void setScrollScore(int score) {
		this.scorescroll = score;
	}
	
	public void setScores(PlayScore[] a) {
		scores = a;
	}
	private boolean isRankingShow;
	public void setIsRankingShow(boolean b) {
		isRankingShow = b;
	}
	public  boolean isEditvisable() {
		return editvisable;
	}
	public  void setEditvisable(boolean editvisable) {
		this.editvisable = editvisable;
	}
	
	/**
	 * Moves the ranking board back above the screen so it slides in again.
	 */
	public void setRanklandHeight() {
		ranklandHeight = -rankland.getHeight();
	}
    public boolean getViewVisable() {
    	return viewVisable;
    }
    
    public void setNameInput(boolean b){
        nameInput = b;
    }
    
    public void setnamestate(boolean b) {    
    	inputName = b;    	
    }
    
    public boolean getnamestate() {
    	return inputName;
    }
    public boolean getLost() {
    	return lost;
    }
    
    public void setRankingNow( boolean b ) {
    	rankingNow = b;
    }
    
    public boolean isrank() {
    	return rankingNow ;
    }
    
}
