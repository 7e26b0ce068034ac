/*
 * Runs one level of a tilt-to-aim balloon shooting game. The constructor loads shared textures,
 * builds the score, life and level display, fills a pool of balloons for the level id, starts the
 * accelerometer and schedules checkUpdate 20 times a second. Each tick moves the sight by the
 * latest tilt reading and launches at most one pooled balloon per second, up to the level's
 * on-screen cap. Each balloon that rises above the screen costs one life point, and the tick
 * switches to GameOverScene on a win or a loss. A touch tests the sight position against every
 * on-screen balloon and queues hits for removal. Balloons move from balloonList (pool) to
 * currentBalloonList (on screen) to delBalloonList (queued), and the queue is drained at the start
 * of the next tick.
 */
package com.tortetec.shootballoon.layer;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.tortetec.shootballoon.R;
import com.tortetec.shootballoon.model.Balloon;
import com.tortetec.shootballoon.model.BalloonEnum;
import com.tortetec.shootballoon.model.OptionEnum;
import com.tortetec.shootballoon.model.Sight;
import com.tortetec.shootballoon.scene.GameOverScene;
import com.tortetec.shootballoon.util.SystemUtil;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.Hide;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.ProgressTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.TiledSprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements INodeVirtualMethods so that, after setJavaVirtualMethods(this), the engine calls
 * jOnExit and the other j-prefixed hooks on this object.
 */
public class GameLayer extends Layer implements INodeVirtualMethods {
	/**
	 * Static caches shared by every GameLayer instance. They are filled once by initResource and
	 * kept after a layer is released, so later levels reuse them without reloading.
	 */
	private static Texture2D[] backTexture2D; // 背景图片
	private static Texture2D sightTexture2D; // 准心图片
	private static Texture2D gateTexture2D; // 当前关卡图片
	private static Texture2D currentGoalTexture2D; // 当前得分图片
	/**
	 * Balloon textures one to seven; addBalloon picks the texture whose number matches the
	 * BalloonEnum constant.
	 */
	private static Texture2D balloon1Texture2D;
	private static Texture2D balloon2Texture2D;
	private static Texture2D balloon3Texture2D;
	private static Texture2D balloon4Texture2D;
	private static Texture2D balloon5Texture2D;
	private static Texture2D balloon6Texture2D;
	private static Texture2D balloon7Texture2D;
	/**
	 * Sprite sheet for balloon bursts. Each blastNAnimation takes four frames from it, using N as
	 * the second argument to frameAt.
	 */
	private static Texture2D blastAnimTexture2D;
	private static Animation blast1Animation;
	private static Animation blast2Animation;
	private static Animation blast3Animation;
	private static Animation blast4Animation;
	private static Animation blast5Animation;
	private static Animation blast6Animation;

	private static Texture2D numbertTexture2D; // 数字图片
	/**
	 * Glyph map for the digit sheet, used by the score label and by the floating coin labels.
	 */
	private static CharMap charMap;

	private static Texture2D lifeProgessRedTexture2D; // 生命值进度条背景
	private static Texture2D lifeProgessGreenTexture2D; // 生命值进度条
	private static Texture2D daodanBlastTexture2D; // 导弹爆炸图片
	private static Animation daodanBlastAnimation; // 导弹爆炸的效果

	/**
	 * Inclusive bounds for the random burst type in showBlast, which gives six possible values.
	 */
	public static int BLAST_MIN_TYPE = 1;
	public static int BLAST_MAX_TYPE = 6;
	/**
	 * Size in resolution-independent units of one burst frame in the sheet. It is passed to every
	 * frameAt call and to the initial sprite rect.
	 */
	public static Float BLAST_ITEM_WIDTH = ResolutionIndependent
			.resolveDp(100.0f);
	public static Float BLAST_ITEM_HEIGHT = ResolutionIndependent
			.resolveDp(100.0f);
	/**
	 * Starting life. Each escaped balloon subtracts 1, so ten escapes end the level as a loss, and
	 * the value also sets the star thresholds in checkUpdate.
	 */
	private static final float TOTAL_LIFE = 10.0f; // 最大的生命值
	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	public static final int NONE = 0;
	public static final int BLAST_TYPE_1 = 1; // 气球爆炸1
	public static final int BLAST_TYPE_2 = 2; // 气球爆炸2
	public static final int BLAST_TYPE_3 = 3; // 气球爆炸3
	public static final int BLAST_TYPE_4 = 4; // 气球爆炸4
	public static final int BLAST_TYPE_5 = 5; // 气球爆炸5
	public static final int BLAST_TYPE_6 = 6; // 气球爆炸6
	/**
	 * Ticks per second. The timer period is 1/20 s (50 ms), and the checks timeCount %
	 * timeInterval == 0 run once every 20 ticks, which is about once a second.
	 */
	public static int timeInterval = 20; // 时间刻度为20次1S
	private int timeCount = 0; // 时间计时器
	/**
	 * Upper bound on balloons on screen at once. addBalloonById overwrites it per level, so the
	 * value 2 here only holds until the constructor runs.
	 */
	private int maxScreenBalloonNum = 2; // 某个时间出现的气球最大数目
	private static Float atlasLabekScale = 0.3f;
	/**
	 * Star rating passed to GameOverScene: 0 on a loss, 1 to 3 on a pass depending on the
	 * remaining life.
	 */
	public static final int GATE_POINT_0 = 0; // 通过的关卡积分
	public static final int GATE_POINT_1 = 1; // 通过的关卡积分
	public static final int GATE_POINT_2 = 2; // 通过的关卡积分
	public static final int GATE_POINT_3 = 3; // 通过的关卡积分

	/**
	 * Creates each static resource only when its field is still null, so calling it from every
	 * constructor costs nothing after the first time. It must run before any sprite, label or
	 * Balloon is made from these textures.
	 */
	public static void initResource() {

		if (backTexture2D == null) {
			backTexture2D = new Texture2D[5];
			backTexture2D[0] = Texture2D.make(R.drawable.bg_rungame1);
			backTexture2D[1] = Texture2D.make(R.drawable.bg_rungame2);
			backTexture2D[2] = Texture2D.make(R.drawable.bg_rungame3);
			backTexture2D[3] = Texture2D.make(R.drawable.bg_rungame4);
			backTexture2D[4] = Texture2D.make(R.drawable.bg_rungame5);
		}

		if (sightTexture2D == null) {
			sightTexture2D = Texture2D.make(R.drawable.sight);
		}

		if (gateTexture2D == null) {
			gateTexture2D = Texture2D.make(R.drawable.level_selection);
		}

		if (currentGoalTexture2D == null) {
			currentGoalTexture2D = Texture2D.make(R.drawable.money);
		}

		if (balloon1Texture2D == null) {
			balloon1Texture2D = Texture2D.make(R.drawable.ballon1);
		}

		if (balloon2Texture2D == null) {
			balloon2Texture2D = Texture2D.make(R.drawable.ballon2);
		}

		if (balloon3Texture2D == null) {
			balloon3Texture2D = Texture2D.make(R.drawable.ballon3);
		}

		if (balloon4Texture2D == null) {
			balloon4Texture2D = Texture2D.make(R.drawable.ballon4);
		}

		if (balloon5Texture2D == null) {
			balloon5Texture2D = Texture2D.make(R.drawable.ballon5);
		}

		if (balloon6Texture2D == null) {
			balloon6Texture2D = Texture2D.make(R.drawable.ballon6);
		}

		if (balloon7Texture2D == null) {
			balloon7Texture2D = Texture2D.make(R.drawable.ballon7);
		}

		if (blastAnimTexture2D == null) {
			blastAnimTexture2D = Texture2D.make(R.drawable.blast);
		}

		// Each burst animation has four frames of 0.1 s (0.4 s in total). The first frameAt
		// argument steps 0 to 3 and the second is fixed to the burst type 1 to 6.
		if (blast1Animation == null) {
			blast1Animation = new Animation(1);
			blast1Animation.addFrame(0.1f, SystemUtil.frameAt(0, 1,
					BLAST_ITEM_WIDTH, BLAST_ITEM_HEIGHT), SystemUtil.frameAt(
					1, 1, BLAST_ITEM_WIDTH, BLAST_ITEM_HEIGHT), SystemUtil
					.frameAt(2, 1, BLAST_ITEM_WIDTH, BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(3, 1, BLAST_ITEM_WIDTH,
							BLAST_ITEM_HEIGHT));
		}

		if (blast2Animation == null) {
			blast2Animation = new Animation(1);
			blast2Animation.addFrame(0.1f, SystemUtil.frameAt(0, 2,
					BLAST_ITEM_WIDTH, BLAST_ITEM_HEIGHT), SystemUtil.frameAt(
					1, 2, BLAST_ITEM_WIDTH, BLAST_ITEM_HEIGHT), SystemUtil
					.frameAt(2, 2, BLAST_ITEM_WIDTH, BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(3, 2, BLAST_ITEM_WIDTH,
							BLAST_ITEM_HEIGHT));
		}

		if (blast3Animation == null) {
			blast3Animation = new Animation(1);
			blast3Animation.addFrame(0.1f, SystemUtil.frameAt(0, 3,
					BLAST_ITEM_WIDTH, BLAST_ITEM_HEIGHT), SystemUtil.frameAt(
					1, 3, BLAST_ITEM_WIDTH, BLAST_ITEM_HEIGHT), SystemUtil
					.frameAt(2, 3, BLAST_ITEM_WIDTH, BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(3, 3, BLAST_ITEM_WIDTH,
							BLAST_ITEM_HEIGHT));
		}

		if (blast4Animation == null) {
			blast4Animation = new Animation(1);
			blast4Animation.addFrame(0.1f, SystemUtil.frameAt(0, 4,
					BLAST_ITEM_WIDTH, BLAST_ITEM_HEIGHT), SystemUtil.frameAt(
					1, 4, BLAST_ITEM_WIDTH, BLAST_ITEM_HEIGHT), SystemUtil
					.frameAt(2, 4, BLAST_ITEM_WIDTH, BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(3, 4, BLAST_ITEM_WIDTH,
							BLAST_ITEM_HEIGHT));
		}

		if (blast5Animation == null) {
			blast5Animation = new Animation(1);
			blast5Animation.addFrame(0.1f, SystemUtil.frameAt(0, 5,
					BLAST_ITEM_WIDTH, BLAST_ITEM_HEIGHT), SystemUtil.frameAt(
					1, 5, BLAST_ITEM_WIDTH, BLAST_ITEM_HEIGHT), SystemUtil
					.frameAt(2, 5, BLAST_ITEM_WIDTH, BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(3, 5, BLAST_ITEM_WIDTH,
							BLAST_ITEM_HEIGHT));
		}

		if (blast6Animation == null) {
			blast6Animation = new Animation(1);
			blast6Animation.addFrame(0.1f, SystemUtil.frameAt(0, 6,
					BLAST_ITEM_WIDTH, BLAST_ITEM_HEIGHT), SystemUtil.frameAt(
					1, 6, BLAST_ITEM_WIDTH, BLAST_ITEM_HEIGHT), SystemUtil
					.frameAt(2, 6, BLAST_ITEM_WIDTH, BLAST_ITEM_HEIGHT),
					SystemUtil.frameAt(3, 6, BLAST_ITEM_WIDTH,
							BLAST_ITEM_HEIGHT));
		}

		if (numbertTexture2D == null) {
			numbertTexture2D = Texture2D.make(R.drawable.add_num);
		}

		// Maps digits '0' to '9' to cells 33 wide and 38 high, laid left to right. Digit d starts
		// at 33*d, so '3' starts at 99 and '9' at 297.
		if (charMap == null) {
			charMap = CharMap.make();
			charMap.mapChar(WYRect.make(0, 0, ResolutionIndependent
					.resolveDp(33), ResolutionIndependent.resolveDp(38)), '0');
			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(33), 0,
					ResolutionIndependent.resolveDp(33), ResolutionIndependent
							.resolveDp(38)), '1');

			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(66), 0,
					ResolutionIndependent.resolveDp(33), ResolutionIndependent
							.resolveDp(38)), '2');

			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(99), 0,
					ResolutionIndependent.resolveDp(33), ResolutionIndependent
							.resolveDp(38)), '3');

			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(132),
					0, ResolutionIndependent.resolveDp(33),
					ResolutionIndependent.resolveDp(38)), '4');

			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(165),
					0, ResolutionIndependent.resolveDp(33),
					ResolutionIndependent.resolveDp(38)), '5');

			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(198),
					0, ResolutionIndependent.resolveDp(33),
					ResolutionIndependent.resolveDp(38)), '6');

			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(231),
					0, ResolutionIndependent.resolveDp(33),
					ResolutionIndependent.resolveDp(38)), '7');

			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(264),
					0, ResolutionIndependent.resolveDp(33),
					ResolutionIndependent.resolveDp(38)), '8');

			charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(297),
					0, ResolutionIndependent.resolveDp(33),
					ResolutionIndependent.resolveDp(38)), '9');
		}

		if (lifeProgessRedTexture2D == null) {
			lifeProgessRedTexture2D = Texture2D.make(R.drawable.progress_red);
		}

		if (lifeProgessGreenTexture2D == null) {
			lifeProgessGreenTexture2D = Texture2D.make(R.drawable.progress_green);
		}

		if (daodanBlastTexture2D == null) {
			daodanBlastTexture2D = Texture2D.make(R.drawable.effect_blast_1);
		}

		// Five drawables shown 0.07 s apart, so one full play of the shot effect lasts about 0.35
		// s.
		if (daodanBlastAnimation == null) {
			daodanBlastAnimation = new Animation(3,
					0.07f, new int[] { R.drawable.effect_blast_1,
							R.drawable.effect_blast_2,
							R.drawable.effect_blast_3,
							R.drawable.effect_blast_4,
							R.drawable.effect_blast_5, });
		}
	}

	/**
	 * Window size, used for layout and for the escape line in checkUpdate (height + 20).
	 */
	private WYSize wySize;
	private Vibrator vibrator; // 震动
	/**
	 * x and y hold the latest accelerometer readings, written by the listener in beginSensor.
	 * checkUpdate reads them each tick to move the sight.
	 */
	private float x; // X轴加速度
	private float y; // Y轴加速度
	private float z; // Z轴加速度
	private SensorManager sensorMgr;
	private Sensor sensor;
	private SensorEventListener lsn;

	private Sight sightSprite; // 瞄准镜

	/**
	 * Pool of balloons not launched yet. A balloon leaves it the moment it joins
	 * currentBalloonList, so no balloon is launched twice.
	 */
	private List<Balloon> balloonList = new ArrayList<Balloon>(); // 拥有的气球
	/**
	 * Balloons on screen. It is hit-tested by touches and escape-checked each tick, and its size
	 * is compared with maxScreenBalloonNum before a launch.
	 */
	private List<Balloon> currentBalloonList = new ArrayList<Balloon>(); // 在某个点正在出现的气球
	/**
	 * Balloons queued for removal by a hit or an escape. They are removed by cleaDelBalloon on the
	 * next tick, so neither loop over currentBalloonList changes that list while it iterates.
	 */
	private List<Balloon> delBalloonList = new ArrayList<Balloon>(); // 删除的气球集合
	/**
	 * Remaining life in whole steps of 1.0 from TOTAL_LIFE down. It drives both the bar and the
	 * star rating.
	 */
	private float life = TOTAL_LIFE; // 当前生命值

	private SharedPreferences sharedPreferences;
	/**
	 * Score for this level, seeded from preferences in the constructor. Each hit adds
	 * balloon.price, and the total is handed to GameOverScene.
	 */
	private int currentGoal; // 当前的积分
	private Sprite currentGoalSprite; // 当前积分背景
	private AtlasLabel currentGoalAtlasLabel; // 显示当前积分数字
	/**
	 * Green fill over the red background sprite. Its percentage tracks life / TOTAL_LIFE * 100.
	 */
	private ProgressTimer progressTimer; // 当前免疫值

	private int id; // 关卡的标识

	/**
	 * Burst and shot-effect sprites still attached to the layer. clearBlast removes each one once
	 * its Hide action has made it invisible.
	 */
	private List<Sprite> blasts = new ArrayList<Sprite>(); // 爆炸效果
	private List<Sprite> delBlasts = new ArrayList<Sprite>(); // 将要删除的爆炸效果

	/**
	 * Floating coin labels still attached. clearMoneyAtlasLabel removes each one after its Hide
	 * action runs.
	 */
	private List<AtlasLabel> moneyAtlasLabels = new ArrayList<AtlasLabel>(); // 显示在屏幕上的金币容器
	private List<AtlasLabel> delMoneyAtlasLabels = new ArrayList<AtlasLabel>(); // 将要删除的金币容器

	/**
	 * Drives checkUpdate. The same instance must be passed to unschedule in jOnExit.
	 */
	private Timer timer;
	/**
	 * Lower bound of the random pool index used when launching. Nothing here changes it from 0, so
	 * every pooled balloon can be picked.
	 */
	private int min = 0;

	/**
	 * Builds the level in a fixed order: resources first, then the display and balloon pool, then
	 * the sensor and sight, and the timer last. checkUpdate reads all of these, so it must only
	 * start once they exist.
	 */
	public GameLayer(final int id) {

		autoRelease(true); // 自动释放内存
		initResource(); // 绘制其他的时候能够快速使用
		this.id = id;

		wySize = Director.getInstance().getWindowSize();

		vibrator = (Vibrator) Director.getInstance().getContext()
				.getSystemService(Context.VIBRATOR_SERVICE); // 获取震动对象

		// Routes the engine's lifecycle hooks to this instance. Without it jOnExit would not run,
		// and the timer and sensor would stay active.
		setJavaVirtualMethods(this);
		setNoDraw(true);
		// Needed for wyTouchesBegan to be called at all.
		setTouchEnabled(true);

		// 读取保存的积分信息
		sharedPreferences = Director.getInstance().getContext()
				.getSharedPreferences(OptionEnum.PREFS_NAME.getName(), Context.MODE_PRIVATE);
		// The key is the USER_SCORE name followed by the level id, so each level keeps its own
		// stored score (level 5 reads name + "5"). It defaults to 0 when absent.
		currentGoal = sharedPreferences.getInt(OptionEnum.USER_SCORE.getName()
				+ id, 0);

		// 设置内容层的背景
		int backbackTextureId = SystemUtil.RANDOM.nextInt(5);

		TiledSprite backTiledSprite = (TiledSprite) TiledSprite.make(
				backTexture2D[backbackTextureId]).autoRelease();
		backTiledSprite.setTileDirection(false, false); // 不平铺, 拉伸显示
		backTiledSprite.setStretch(true);
		// Z-order -1 places the background behind the display. Launched balloons are also added at
		// -1, so they draw beneath the score, bar and sight.
		addChild(backTiledSprite, -1);

		// 当前积分精灵
		Float currentGoalScale = 0.4f;
		currentGoalSprite = (Sprite) Sprite.make(currentGoalTexture2D)
				.autoRelease();
		currentGoalSprite.setScale(currentGoalScale);
		currentGoalSprite.setAnchor(0.0f, 0.5f);
		// Puts the score row at 29/30 of the window height. For a height of 800 that is about 773,
		// and the other display items reuse this Y.
		currentGoalSprite.setPosition(10, wySize.height / 30.0f * 29.0f);
		addChild(currentGoalSprite);

		// 当前积分文字说明
		currentGoalAtlasLabel = (AtlasLabel) AtlasLabel.make("0",
				numbertTexture2D, charMap).autoRelease();
		currentGoalAtlasLabel.setAnchor(0.0f, 0.5f);
		// Places the digits just right of the coin icon: icon X plus its scaled width plus a 15
		// gap. With an icon 100 wide at scale 0.4 that is 10 + 40 + 15 = 65.
		currentGoalAtlasLabel.setPosition(currentGoalSprite.getPositionX()
				+ currentGoalSprite.getWidth() * currentGoalScale + 15,
				currentGoalSprite.getPositionY());
		currentGoalAtlasLabel.setScale(atlasLabekScale);
		addChild(currentGoalAtlasLabel);

		// 当前免疫值
		// progressTimer_red => progressTimer_green
		Sprite lifeProigessRedSprite = (Sprite) Sprite.make(
				lifeProgessRedTexture2D).autoRelease();
		lifeProigessRedSprite.setAnchor(0.5f, 0.5f);
		lifeProigessRedSprite.setPosition(wySize.width / 2f,
				currentGoalSprite.getPositionY());
		lifeProigessRedSprite.setScale(0.4f);
		addChild(lifeProigessRedSprite);
		Sprite lifeProigessGreenSprite = (Sprite) Sprite.make(
				lifeProgessGreenTexture2D).autoRelease();
		progressTimer = (ProgressTimer) ProgressTimer.make(
				lifeProigessGreenSprite).autoRelease();
		progressTimer.setStyle(3);
		progressTimer.setAnchor(0.5f, 0.5f);
		progressTimer.setPosition(wySize.width / 2f, // X轴中间对齐
				currentGoalSprite.getPositionY());
		progressTimer.setScale(0.4f);
		addChild(progressTimer);
		// Animates from 100 to 100, which just sets the bar to full at the start.
		ProgressTo progressTo = (ProgressTo) ProgressTo.make(0.2f, 100, 100)
				.autoRelease();
		progressTimer.runAction(progressTo);

		// 显示当前关卡的信息
		Float gateScale = 0.3f;
		Sprite gateSprite = (Sprite) Sprite.make(gateTexture2D).autoRelease();
		gateSprite.setAnchor(1.0f, 0.5f);
		gateSprite.setPosition(wySize.width - 5, currentGoalSprite
				.getPositionY());
		gateSprite.setScale(gateScale); // 缩放
		addChild(gateSprite);

		// Shows the level number in 12-point text, centred horizontally on the gate icon. Because
		// the icon is anchored at its right edge, its centre is its X minus half its scaled width.
		Label gateLabel = (Label) Label.make("" + id, 12.0f).autoRelease();
		gateLabel.setPosition(gateSprite.getPositionX() - gateSprite.getWidth()
				* gateScale / 2f, gateSprite.getPositionY() - 2);
		addChild(gateLabel);

		// Fills the pool before the timer exists, so the first tick never sees an empty pool and
		// mistakes it for a cleared level.
		addBalloonById(id); // 增加所有的气球

		beginSensor(); // 加速度传感器开启

		// 当前准心图片
		sightSprite = new Sight(sightTexture2D);
		sightSprite.autoRelease();
		sightSprite.setPosition(wySize.width / 2f, wySize.height / 2f);
		addChild(sightSprite);

		// 开启定时器
		// 根据时间增加气球到屏幕
		TargetSelector targetSelector = new TargetSelector(this,
				"checkUpdate(float,int)", new Object[] { 0.0f, 1 });
		// Fires every 1/20 s, matching timeInterval, so the modulo checks in checkUpdate stay one
		// second apart.
		timer = (Timer) new Timer(targetSelector, 1.0f / timeInterval)
				.autoRelease();

		Scheduler.getInstance().schedule(timer);
	}

	/**
	 * One game tick. It refreshes the display, moves the sight, removes finished effects and
	 * queued balloons, launches at most one balloon, counts escapes, then decides whether the
	 * level has ended.
	 */
	public void checkUpdate(float delta, int v) {

		// Tick counter. The modulo checks below use it to run housekeeping and launches on every
		// 20th tick.
		timeCount++;

		// 设置当前的金币数目
		currentGoalAtlasLabel.setText((": " + currentGoal));

		// 修改瞄准镜的位置
		sightSprite.changePosition(x, y);

		// 1.删除屏幕上的气球金币
		if (timeCount % timeInterval == 0) {
			clearMoneyAtlasLabel();
			clearBlast();
		}

		// 2.清理屏幕上的气球
		cleaDelBalloon();

		// 3.增加气球
		if (timeCount % timeInterval == 0
				&& currentBalloonList.size() < maxScreenBalloonNum
				&& balloonList.size() > 0) {
			// Picks a random index in [min, size - 1]. With 20 pooled and min 0 this is
			// nextInt(20), giving 0 to 19.
			int max = balloonList.size() - 1;
			int random = SystemUtil.RANDOM.nextInt(max - min + 1) + min;
			Balloon balloon = balloonList.get(random);
			balloon.go();
			addChild(balloon, -1);
			currentBalloonList.add(balloon);
			balloonList.remove(balloon);
		}

		// 4.判断气球是否飞出屏幕
		if (currentBalloonList.size() > 0) {

			for (Balloon balloon : currentBalloonList) {

				if (balloon.getPositionY() > (wySize.height + 20)) {
					// 整个免疫值-1
					life -= 1.0f;
					// 更新免疫值显示
					ProgressTo progToTo = (ProgressTo) ProgressTo.make(0.2f,
							((life + 1) / TOTAL_LIFE) * 100,
							(life / TOTAL_LIFE) * 100).autoRelease();
					// Cancels any bar animation still running, so two escapes in quick succession
					// do not leave an older animation fighting the newer one.
					progressTimer.stopAllActions();
					progressTimer.runAction(progToTo);
					// 震动
					vibrator.vibrate(50);
					if (SystemUtil.isSondOpen) {
						AudioManager.playEffect(R.raw.buttonclick);
					}
					delBalloonList.add(balloon);
				}
			}
		}

		// 判断是否关卡已经通过
		if (balloonList.size() == 0 && currentBalloonList.size() == 0) {

			int gatePoint = GATE_POINT_0;

			// Stars from remaining life: 7 or more gives 3, 3 to 6 gives 2, and below 3 gives 1.
			// For example, four escapes leave life 6 and earn 2.
			if (life >= 7) {
				gatePoint = GATE_POINT_3;
			} else if (life >= 3) {
				gatePoint = GATE_POINT_2;
			} else {
				gatePoint = GATE_POINT_1;
			}

			Director.getInstance().replaceScene(
					new GameOverScene(id, true, gatePoint, currentGoal));

		} else if (life <= 0) { // 判断关卡是否失败
			Director.getInstance().replaceScene(
					new GameOverScene(id, false, GATE_POINT_0, currentGoal));
		}
	}

	/**
	 * 根据id添加所有的气球
	 */
	public void addBalloonById(int id) {

		// Clears the pool first, so a repeated call replaces the balloons instead of adding to
		// them. An id with no case leaves the pool empty; the first tick then finds both lists
		// empty and passes the level with full life.
		balloonList.clear();

		// Per-level mix of balloon types and counts. Level 1 has 20 balloons of type 1, and level
		// 45 has 108 of type 7.
		switch (id) {
		case 1:
			addBalloon(20, BalloonEnum.BALLOON1);

			break;
		case 2:
			addBalloon(18, BalloonEnum.BALLOON1);
			addBalloon(4, BalloonEnum.BALLOON2);
			break;
		case 3:
			addBalloon(16, BalloonEnum.BALLOON1);
			addBalloon(8, BalloonEnum.BALLOON2);

			break;
		case 4:
			addBalloon(14, BalloonEnum.BALLOON1);
			addBalloon(12, BalloonEnum.BALLOON2);

			break;
		case 5:
			addBalloon(12, BalloonEnum.BALLOON1);
			addBalloon(16, BalloonEnum.BALLOON2);

			break;
		case 6:
			addBalloon(10, BalloonEnum.BALLOON1);
			addBalloon(16, BalloonEnum.BALLOON2);
			addBalloon(4, BalloonEnum.BALLOON3);

			break;
		case 7:
			addBalloon(8, BalloonEnum.BALLOON1);
			addBalloon(20, BalloonEnum.BALLOON2);
			addBalloon(4, BalloonEnum.BALLOON3);

			break;
		case 8:
			addBalloon(6, BalloonEnum.BALLOON1);
			addBalloon(20, BalloonEnum.BALLOON2);
			addBalloon(8, BalloonEnum.BALLOON3);

			break;
		case 9:
			addBalloon(4, BalloonEnum.BALLOON1);
			addBalloon(20, BalloonEnum.BALLOON2);
			addBalloon(12, BalloonEnum.BALLOON3);

			break;
		case 10:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(20, BalloonEnum.BALLOON2);
			addBalloon(16, BalloonEnum.BALLOON3);

			break;
		case 11:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(18, BalloonEnum.BALLOON2);
			addBalloon(20, BalloonEnum.BALLOON3);

			break;
		case 12:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(18, BalloonEnum.BALLOON2);
			addBalloon(20, BalloonEnum.BALLOON3);
			addBalloon(4, BalloonEnum.BALLOON4);

			break;
		case 13:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(16, BalloonEnum.BALLOON2);
			addBalloon(20, BalloonEnum.BALLOON3);
			addBalloon(8, BalloonEnum.BALLOON4);
			break;
		case 14:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(14, BalloonEnum.BALLOON2);
			addBalloon(20, BalloonEnum.BALLOON3);
			addBalloon(12, BalloonEnum.BALLOON4);

			break;
		case 15:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(12, BalloonEnum.BALLOON2);
			addBalloon(20, BalloonEnum.BALLOON3);
			addBalloon(16, BalloonEnum.BALLOON4);

			break;
		case 16:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(10, BalloonEnum.BALLOON2);
			addBalloon(20, BalloonEnum.BALLOON3);
			addBalloon(20, BalloonEnum.BALLOON4);

			break;
		case 17:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(8, BalloonEnum.BALLOON2);
			addBalloon(20, BalloonEnum.BALLOON3);
			addBalloon(20, BalloonEnum.BALLOON4);
			addBalloon(4, BalloonEnum.BALLOON5);

			break;
		case 18:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(6, BalloonEnum.BALLOON2);
			addBalloon(20, BalloonEnum.BALLOON3);
			addBalloon(20, BalloonEnum.BALLOON4);
			addBalloon(8, BalloonEnum.BALLOON5);

			break;
		case 19:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(4, BalloonEnum.BALLOON2);
			addBalloon(20, BalloonEnum.BALLOON3);
			addBalloon(20, BalloonEnum.BALLOON4);
			addBalloon(12, BalloonEnum.BALLOON5);

			break;
		case 20:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(2, BalloonEnum.BALLOON2);
			addBalloon(20, BalloonEnum.BALLOON3);
			addBalloon(20, BalloonEnum.BALLOON4);
			addBalloon(16, BalloonEnum.BALLOON5);
			break;
		case 21:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(2, BalloonEnum.BALLOON2);
			addBalloon(18, BalloonEnum.BALLOON3);
			addBalloon(20, BalloonEnum.BALLOON4);
			addBalloon(20, BalloonEnum.BALLOON5);

			break;
		case 22:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(2, BalloonEnum.BALLOON2);
			addBalloon(16, BalloonEnum.BALLOON3);
			addBalloon(20, BalloonEnum.BALLOON4);
			addBalloon(20, BalloonEnum.BALLOON5);
			addBalloon(4, BalloonEnum.BALLOON6);

			break;
		case 23:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(2, BalloonEnum.BALLOON2);
			addBalloon(14, BalloonEnum.BALLOON3);
			addBalloon(20, BalloonEnum.BALLOON4);
			addBalloon(20, BalloonEnum.BALLOON5);
			addBalloon(8, BalloonEnum.BALLOON6);

			break;
		case 24:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(2, BalloonEnum.BALLOON2);
			addBalloon(12, BalloonEnum.BALLOON3);
			addBalloon(20, BalloonEnum.BALLOON4);
			addBalloon(20, BalloonEnum.BALLOON5);
			addBalloon(12, BalloonEnum.BALLOON6);

			break;
		case 25:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(2, BalloonEnum.BALLOON2);
			addBalloon(10, BalloonEnum.BALLOON3);
			addBalloon(20, BalloonEnum.BALLOON4);
			addBalloon(20, BalloonEnum.BALLOON5);
			addBalloon(16, BalloonEnum.BALLOON6);

			break;
		case 26:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(2, BalloonEnum.BALLOON2);
			addBalloon(8, BalloonEnum.BALLOON3);
			addBalloon(20, BalloonEnum.BALLOON4);
			addBalloon(20, BalloonEnum.BALLOON5);
			addBalloon(20, BalloonEnum.BALLOON6);

			break;
		case 27:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(2, BalloonEnum.BALLOON2);
			addBalloon(6, BalloonEnum.BALLOON3);
			addBalloon(20, BalloonEnum.BALLOON4);
			addBalloon(20, BalloonEnum.BALLOON5);
			addBalloon(20, BalloonEnum.BALLOON6);
			addBalloon(4, BalloonEnum.BALLOON7);

			break;
		case 28:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(2, BalloonEnum.BALLOON2);
			addBalloon(4, BalloonEnum.BALLOON3);
			addBalloon(20, BalloonEnum.BALLOON4);
			addBalloon(20, BalloonEnum.BALLOON5);
			addBalloon(20, BalloonEnum.BALLOON6);
			addBalloon(8, BalloonEnum.BALLOON7);

			break;
		case 29:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(2, BalloonEnum.BALLOON2);
			addBalloon(2, BalloonEnum.BALLOON3);
			addBalloon(20, BalloonEnum.BALLOON4);
			addBalloon(20, BalloonEnum.BALLOON5);
			addBalloon(20, BalloonEnum.BALLOON6);
			addBalloon(12, BalloonEnum.BALLOON7);

			break;
		case 30:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(2, BalloonEnum.BALLOON2);
			addBalloon(2, BalloonEnum.BALLOON3);
			addBalloon(18, BalloonEnum.BALLOON4);
			addBalloon(20, BalloonEnum.BALLOON5);
			addBalloon(20, BalloonEnum.BALLOON6);
			addBalloon(16, BalloonEnum.BALLOON7);

			break;
		case 31:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(2, BalloonEnum.BALLOON2);
			addBalloon(2, BalloonEnum.BALLOON3);
			addBalloon(16, BalloonEnum.BALLOON4);
			addBalloon(20, BalloonEnum.BALLOON5);
			addBalloon(20, BalloonEnum.BALLOON6);
			addBalloon(20, BalloonEnum.BALLOON7);

			break;
		case 32:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(2, BalloonEnum.BALLOON2);
			addBalloon(2, BalloonEnum.BALLOON3);
			addBalloon(14, BalloonEnum.BALLOON4);
			addBalloon(21, BalloonEnum.BALLOON5);
			addBalloon(21, BalloonEnum.BALLOON6);
			addBalloon(22, BalloonEnum.BALLOON7);

			break;
		case 33:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(2, BalloonEnum.BALLOON2);
			addBalloon(2, BalloonEnum.BALLOON3);
			addBalloon(12, BalloonEnum.BALLOON4);
			addBalloon(22, BalloonEnum.BALLOON5);
			addBalloon(22, BalloonEnum.BALLOON6);
			addBalloon(24, BalloonEnum.BALLOON7);

			break;
		case 34:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(2, BalloonEnum.BALLOON2);
			addBalloon(2, BalloonEnum.BALLOON3);
			addBalloon(10, BalloonEnum.BALLOON4);
			addBalloon(23, BalloonEnum.BALLOON5);
			addBalloon(23, BalloonEnum.BALLOON6);
			addBalloon(26, BalloonEnum.BALLOON7);

			break;
		case 35:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(2, BalloonEnum.BALLOON2);
			addBalloon(2, BalloonEnum.BALLOON3);
			addBalloon(8, BalloonEnum.BALLOON4);
			addBalloon(24, BalloonEnum.BALLOON5);
			addBalloon(24, BalloonEnum.BALLOON6);
			addBalloon(28, BalloonEnum.BALLOON7);

			break;

		case 36:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(2, BalloonEnum.BALLOON2);
			addBalloon(2, BalloonEnum.BALLOON3);
			addBalloon(6, BalloonEnum.BALLOON4);
			addBalloon(25, BalloonEnum.BALLOON5);
			addBalloon(25, BalloonEnum.BALLOON6);
			addBalloon(30, BalloonEnum.BALLOON7);
			break;

		case 37:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(2, BalloonEnum.BALLOON2);
			addBalloon(2, BalloonEnum.BALLOON3);
			addBalloon(4, BalloonEnum.BALLOON4);
			addBalloon(26, BalloonEnum.BALLOON5);
			addBalloon(26, BalloonEnum.BALLOON6);
			addBalloon(32, BalloonEnum.BALLOON7);
			break;

		case 38:
			addBalloon(2, BalloonEnum.BALLOON1);
			addBalloon(2, BalloonEnum.BALLOON2);
			addBalloon(2, BalloonEnum.BALLOON3);
			addBalloon(2, BalloonEnum.BALLOON4);
			addBalloon(27, BalloonEnum.BALLOON5);
			addBalloon(27, BalloonEnum.BALLOON6);
			addBalloon(34, BalloonEnum.BALLOON7);
			break;

		case 39:
			addBalloon(2, BalloonEnum.BALLOON2);
			addBalloon(2, BalloonEnum.BALLOON3);
			addBalloon(2, BalloonEnum.BALLOON4);
			addBalloon(28, BalloonEnum.BALLOON5);
			addBalloon(28, BalloonEnum.BALLOON6);
			addBalloon(36, BalloonEnum.BALLOON7);
			break;

		case 40:
			addBalloon(2, BalloonEnum.BALLOON3);
			addBalloon(2, BalloonEnum.BALLOON4);
			addBalloon(29, BalloonEnum.BALLOON5);
			addBalloon(29, BalloonEnum.BALLOON6);
			addBalloon(38, BalloonEnum.BALLOON7);
			break;

		case 41:
			addBalloon(2, BalloonEnum.BALLOON4);
			addBalloon(30, BalloonEnum.BALLOON5);
			addBalloon(30, BalloonEnum.BALLOON6);
			addBalloon(40, BalloonEnum.BALLOON7);
			break;
		case 42:
			addBalloon(31, BalloonEnum.BALLOON5);
			addBalloon(31, BalloonEnum.BALLOON6);
			addBalloon(42, BalloonEnum.BALLOON7);
			break;

		case 43:
			addBalloon(10, BalloonEnum.BALLOON5);
			addBalloon(52, BalloonEnum.BALLOON6);
			addBalloon(42, BalloonEnum.BALLOON7);
			break;
		case 44:
			addBalloon(52, BalloonEnum.BALLOON6);
			addBalloon(54, BalloonEnum.BALLOON7);
			break;

		case 45:
			addBalloon(108, BalloonEnum.BALLOON7);
			break;

		default:
			break;
		}

		// On-screen cap by level range. For example, id 10 gets 5 and id 39 or above gets 10; ids
		// of 1 or below, including 0 and negatives, get 2.
		if (id <= 1) {
			maxScreenBalloonNum = 2;
		} else if (id <= 3) {
			maxScreenBalloonNum = 3;
		} else if (id <= 7) {
			maxScreenBalloonNum = 4;
		} else if (id <= 14) {
			maxScreenBalloonNum = 5;
		} else if (id <= 20) {
			maxScreenBalloonNum = 6;
		} else if (id <= 26) {
			maxScreenBalloonNum = 7;
		} else if (id <= 32) {
			maxScreenBalloonNum = 8;
		} else if (id <= 38) {
			maxScreenBalloonNum = 9;
		} else {
			maxScreenBalloonNum = 10;
		}
	}

	/**
	 * 增加气球
	 * 
	 * @param num
	 *            添加气球的数量
	 * @param balloonType
	 *            气球的类别
	 */
	public void addBalloon(int num, BalloonEnum balloonType) {

		// Appends num newly built balloons of one type to the pool, in order. Launch order is
		// still random because checkUpdate picks a random index. A num of 0 or below adds nothing.
		for (int i = 0; i < num; i++) {
			Balloon balloon = null;
			switch (balloonType) {
			case BALLOON1:
				balloon = new Balloon(balloon1Texture2D, BalloonEnum.BALLOON1);
				break;
			case BALLOON2:
				balloon = new Balloon(balloon2Texture2D, BalloonEnum.BALLOON2);

				break;
			case BALLOON3:
				balloon = new Balloon(balloon3Texture2D, BalloonEnum.BALLOON3);

				break;
			case BALLOON4:
				balloon = new Balloon(balloon4Texture2D, BalloonEnum.BALLOON4);

				break;
			case BALLOON5:
				balloon = new Balloon(balloon5Texture2D, BalloonEnum.BALLOON5);

				break;
			case BALLOON6:
				balloon = new Balloon(balloon6Texture2D, BalloonEnum.BALLOON6);

				break;
			case BALLOON7:
				balloon = new Balloon(balloon7Texture2D, BalloonEnum.BALLOON7);

				break;

			default:
				break;
			}

			balloonList.add(balloon);
		}
	}

	/**
	 * 删除不需要的气球
	 */
	public void cleaDelBalloon() {

		// Takes the queued balloons off the on-screen list, stops their actions and detaches them
		// from the layer. It then empties the queue, so each queued balloon is handled once.
		if (delBalloonList.size() > 0) {

			// Runs before the detach loop, so later hit tests and escape checks no longer see
			// these balloons.
			currentBalloonList.removeAll(delBalloonList);

			for (Balloon balloon : delBalloonList) {
				balloon.stopAllActions();
				balloon.autoRelease(true);
				removeChild(balloon, true);
			}

			delBalloonList.clear();
		}
	}

	/**
	 * 显示金币
	 */
	public void showMoney(float x, float y, String money) {

		// Creates a floating coin label showing money at the hit position. It rises 50 units over
		// 1.2 s and is then hidden, and tracking it in moneyAtlasLabels lets clearMoneyAtlasLabel
		// detach it once hidden.
		AtlasLabel getBalloonAtlasLabel = (AtlasLabel) AtlasLabel.make("0",
				numbertTexture2D, charMap).autoRelease();

		getBalloonAtlasLabel.setPosition(x, y);
		getBalloonAtlasLabel.setScale(atlasLabekScale);
		getBalloonAtlasLabel.setText(money);
		addChild(getBalloonAtlasLabel);

		MoveBy moveBy = (MoveBy) MoveBy.make(1.2f, 0, 50).autoRelease();
		Hide hide = (Hide) Hide.make().autoRelease();
		Sequence sequence = (Sequence) (Sequence.make(moveBy, hide))
				.autoRelease();
		getBalloonAtlasLabel.runAction(sequence);
		moneyAtlasLabels.add(getBalloonAtlasLabel);
	}

	/**
	 * 清理显示金币
	 */
	public void clearMoneyAtlasLabel() {

		// Works in two phases: first collect hidden labels into delMoneyAtlasLabels, then remove
		// them. Removing while iterating moneyAtlasLabels would throw a
		// ConcurrentModificationException.
		if (moneyAtlasLabels.size() > 0) {

			for (AtlasLabel atlasLabel : moneyAtlasLabels) {

				if (!atlasLabel.isVisible()) {
					delMoneyAtlasLabels.add(atlasLabel);
				}
			}
		}

		if (delMoneyAtlasLabels.size() > 0) {

			moneyAtlasLabels.removeAll(delMoneyAtlasLabels);

			for (AtlasLabel atlasLabel : delMoneyAtlasLabels) {
				atlasLabel.stopAllActions();
				removeChild(atlasLabel, true);
			}

			// Emptied after each pass, so the next call only deals with labels hidden since this
			// one.
			delMoneyAtlasLabels.clear();
		}
	}

	/**
	 * 气球爆炸
	 * 
	 * @param x
	 *            X轴坐标
	 * @param y
	 *            Y轴坐标
	 */
	public void showBlast(float x, float y) {

		// Random type in [1, 6]: nextInt(6) + 1. The switch below maps it to the matching burst
		// animation.
		int blastType = SystemUtil.RANDOM.nextInt(BLAST_MAX_TYPE
				- BLAST_MIN_TYPE + 1)
				+ BLAST_MIN_TYPE;
		Float blastScale = 0.8f;

		Sprite blastSprite = (Sprite) Sprite.make(blastAnimTexture2D,
				WYRect.make(0, blastType, BLAST_ITEM_WIDTH, BLAST_ITEM_HEIGHT))
				.autoRelease();
		blastSprite.setScale(blastScale);
		blastSprite.setPosition(x, y);
		addChild(blastSprite);

		Animate animate = null;

		switch (blastType) {
		case BLAST_TYPE_1:
			animate = (Animate) Animate.make(blast1Animation).autoRelease();
			break;

		case BLAST_TYPE_2:
			animate = (Animate) Animate.make(blast2Animation).autoRelease();
			break;

		case BLAST_TYPE_3:
			animate = (Animate) Animate.make(blast3Animation).autoRelease();
			break;

		case BLAST_TYPE_4:
			animate = (Animate) Animate.make(blast4Animation).autoRelease();
			break;

		case BLAST_TYPE_5:
			animate = (Animate) Animate.make(blast5Animation).autoRelease();
			break;

		case BLAST_TYPE_6:
			animate = (Animate) Animate.make(blast6Animation).autoRelease();
			break;

		default:
			break;
		}

		// Hide at the end of the sequence makes the sprite invisible, which is the only signal
		// clearBlast uses to detach it.
		Hide hide = (Hide) Hide.make().autoRelease();
		Sequence sequence = (Sequence) Sequence.make(animate, hide)
				.autoRelease();
		blastSprite.runAction(sequence);
		blasts.add(blastSprite);

		// Plays the burst sound only when sound is switched on.
		if (SystemUtil.isSondOpen) {
			AudioManager.playEffect(R.raw.splash_sound);
		}
	}

	/**
	 * 显示导弹发射的效果
	 */
	public void showDaoDanBlast(float x, float y) {
		// Plays the shot effect at the sight centre at 0.3 scale. It shares the blasts list, so
		// the same clearBlast pass removes it once hidden.
		Sprite daodanBlastSprite = (Sprite) Sprite.make(daodanBlastTexture2D)
				.autoRelease();
		daodanBlastSprite.setPosition(x, y);
		daodanBlastSprite.setScale(0.3f);
		addChild(daodanBlastSprite);

		Animate animate = (Animate) Animate.make(daodanBlastAnimation)
				.autoRelease();
		Hide hide = (Hide) Hide.make().autoRelease();
		Sequence sequence = (Sequence) Sequence.make(animate, hide)
				.autoRelease();
		daodanBlastSprite.runAction(sequence);
		blasts.add(daodanBlastSprite);
	}

	/**
	 * 清理气球爆炸效果
	 */
	public void clearBlast() {

		// Same two-phase cleanup as clearMoneyAtlasLabel: collect invisible sprites, then remove
		// them and detach each one from the layer.
		if (blasts.size() > 0) {

			for (Sprite sprite : blasts) {

				if (!sprite.isVisible()) {
					delBlasts.add(sprite);
				}
			}
		}

		if (delBlasts.size() > 0) {
			blasts.removeAll(delBlasts);

			for (Sprite sprite : delBlasts) {
				sprite.stopAllActions();
				removeChild(sprite, true);
			}

			delBlasts.clear();
		}
	}

	/**
	 * 开启加速度传感器
	 */
	public void beginSensor() {

		// Gets the SensorManager through SystemUtil.activity, which must be set before any
		// GameLayer is built.
		sensorMgr = (SensorManager) SystemUtil.activity
				.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		// The listener only stores the latest three readings; all movement logic runs in
		// checkUpdate. Accuracy changes are ignored.
		lsn = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent e) {
				x = e.values[SensorManager.DATA_X]; // X轴加速度
				y = e.values[SensorManager.DATA_Y]; // Y轴加速度
				z = e.values[SensorManager.DATA_Z]; // Z轴加速度
			}

			public void onAccuracyChanged(Sensor s, int accuracy) {
			}
		};

		// SENSOR_DELAY_GAME asks for a rate suited to games. The lsn field keeps this listener so
		// jOnExit can unregister the same object.
		sensorMgr.registerListener(lsn, sensor,
				SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * Every touch counts as a shot wherever it lands. Hits are tested against the sight's
	 * position, not the touch point, and one touch can hit several overlapping balloons.
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {

		// 发射的时候显示子弹
		if (SystemUtil.isSondOpen) {
			AudioManager.playEffect(R.raw.shoot);
		}

		// Shows the shot effect even on a miss.
		showDaoDanBlast(sightSprite.getPositionX(), sightSprite.getPositionY());

		for (Balloon balloon : currentBalloonList) {

			// Uses world coordinates so the box and the sight position share one space.
			WYRect balloonWYRect = balloon.getBoundingBoxRelativeToWorld();

			if (balloonWYRect.containsPoint(sightSprite.getPositionX(),
					sightSprite.getPositionY())) {

				// 震动
				vibrator.vibrate(50);

				// The balloon is only queued here; changing currentBalloonList inside this loop
				// would throw. The next tick's cleaDelBalloon removes it.
				delBalloonList.add(balloon);

				currentGoal += balloon.price;

				// 气球爆炸
				showBlast(balloon.getPositionX(), balloon.getPositionY());

				// 显示金币
				showMoney(balloon.getPositionX(), balloon.getPositionY(), (""
						+ balloon.price));
			}
		}

		// Returning true claims the touch so the engine treats it as handled.
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		return true;
	}

	/**
	 * 让指定的节点永久执行指定的动画
	 * 
	 * @param sprite
	 *            执行动画的节点
	 * @param animation
	 *            执行的动画
	 */
	public void repeatForeverAnimation(Sprite sprite, Animation animation) {
		// Wraps the animation in RepeatForever. It loops until the sprite's actions are stopped or
		// the sprite is removed.
		Animate animate = (Animate) Animate.make(animation).autoRelease();
		sprite
				.runAction((Action) RepeatForever.make(animate)
						.autoRelease());
	}

	/**
	 * No custom drawing; the constructor sets setNoDraw(true), and the children render themselves.
	 */
	@Override
	public void jDraw() {
	}

	/**
	 * Hooks required by INodeVirtualMethods that need no work here.
	 */
	@Override
	public void jOnEnter() {
	}

	@Override
	public void jOnEnterTransitionDidFinish() {
	}

	/**
	 * Stops the timer and the accelerometer listener when the layer leaves the screen. Without
	 * this, checkUpdate keeps running and can replace the scene again.
	 */
	@Override
	public void jOnExit() {
		System.out.println("jOnExit()");
		Scheduler.getInstance().unschedule(timer);
		// Must receive the same lsn instance registered in beginSensor, or the sensor keeps
		// delivering readings.
		sensorMgr.unregisterListener(lsn);
	}
}
