/*
 * Drives whole levels under Robolectric and checks which screen each opens at its end and what it
 * saves. start opens a level, reads its private frame sprite facex by reflection, and registers
 * the test itself as an engine update handler. From then on onUpdate runs each engine frame: it
 * replays the scoring rule on the frame's rotation and sends one accelerometer event with the
 * chosen tilt. Each test picks a riding style through mTipOver, mRockUntil and mSteady.
 * rideToTheEnd then steps the clock until the level starts another activity, and scores and
 * progress are read back from the files the game writes.
 */
package com.sydaria.motocross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Level runs as a player rides them: the throttle is a touch held on the right of the screen and
 * the tilt is an accelerometer reading given once a frame. The rider watches the bike's frame.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelTest implements IUpdateHandler {
	/**
	 * Tilt sizes sent as the accelerometer x value: HARD for steering and tipping, ROCK for
	 * swinging through the scoring bands.
	 */
	private static final float HARD = 10;
	private static final float ROCK = 8;

	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private BaseGameActivity mLevel;
	private Sprite mFrame;
	private float mTilt;
	/**
	 * Rotation one frame ago. The change from it is the damping term in onUpdate and the stillness
	 * check in rideToTheEnd.
	 */
	private float mLastRotation;
	/** Rocks between the bands until this score, then steadies the frame. */
	private int mRockUntil;
	/**
	 * Set once rocking reaches mRockUntil. The frame is then steered to level, and rideToTheEnd
	 * opens the throttle once it holds still there.
	 */
	private boolean mSteady;
	/** Tilts the bike forward until it is upside down, then holds it there. */
	private boolean mTipOver;

	/** The scoring rule, replayed on the angles the frame shows each frame. */
	private int mExpectedScore;
	/**
	 * Armed flags of the scoring rule: a pass through 50..60 degrees sets mRx, a pass through
	 * 60..80 sets mLx, and each pays once.
	 */
	private boolean mRx, mLx;

	@Before
	public void addAccelerometer() {
		// Robolectric's sensor manager has no accelerometer until one is added, so it is added
		// before each test starts a level.
		this.mSensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		this.mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(this.mSensorManager).addSensor(this.mAccelerometer);
	}

	private void start(final Class<? extends BaseGameActivity> pLevel) throws Exception {
		this.mLevel = Game.start(pLevel);
		Game.run(1);
		final Field frame = pLevel.getDeclaredField("facex");
		frame.setAccessible(true);
		this.mFrame = (Sprite) frame.get(this.mLevel);
		// Seeds mLastRotation so the first damping step sees no jump from zero.
		this.mLastRotation = this.mFrame.getRotation();
		this.mLevel.getEngine().registerUpdateHandler(this);
	}

	private void holdThrottle() {
		// (700, 240) is on the right half of the 800 by 480 camera. The touch is pressed and never
		// released, so the throttle stays held.
		Game.touch(this.mLevel, 700, 240, MotionEvent.ACTION_DOWN);
	}

	/** Rides until the level starts another screen; returns its class name. */
	private String rideToTheEnd() {
		// At most 1000 quarter seconds, 250 s of game time, before the ride counts as stuck.
		for(int i = 0; i < 1000; i++) {
			Game.run(0.25f);
			final String next = Game.next(this.mLevel);
			if(next != null) {
				// Starting the next screen must also finish the level.
				assertTrue(this.mLevel.isFinishing());
				return next;
			}
			// When the frame is within 5 degrees of level and turned less than 0.5 degree since
			// the last frame, tilting stops and the throttle opens. mSteady is cleared so this
			// happens once.
			if(this.mSteady && Math.abs(fold(this.mFrame.getRotation())) < 5 && Math.abs(this.mFrame.getRotation() - this.mLastRotation) < 0.5f) {
				this.mSteady = false;
				this.mTilt = 0;
				this.holdThrottle();
			}
		}
		throw new AssertionError("the level never ended");
	}

	/** The angle in (-180, 180]. */
	private static float fold(final float pRotation) {
		// Java's % keeps the sign, so 540 is added before a second %. For example, -190 gives
		// -190, then 350, then 350, then 170.
		return ((pRotation % 360) + 540) % 360 - 180;
	}

	/** The ramps stand every 2000 px from x 3000; over them the rider keeps the frame level. */
	private boolean overARamp() {
		final float x = this.mFrame.getX();
		// The windows are x 2700 to 3700, then 4700 to 5700, and so on. For example, x 5000 gives
		// 2300 % 2000 = 300, which is under 1000, so it is over a ramp.
		return x > 2700 && (x - 2700) % 2000 < 1000;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final float rotation = this.mFrame.getRotation();
		// The rule is replayed before the tilt is chosen, so mExpectedScore already counts this
		// frame when compared with mRockUntil.
		this.replayScore(rotation);
		final float angle = fold(rotation);
		if(this.mTipOver) {
			// mTilt starts at 0, so the tilt is HARD until past 150 degrees either way. It is then
			// -HARD and stays so, because mTilt is negative from then on.
			this.mTilt = (Math.abs(angle) > 150 || this.mTilt < 0) ? -HARD : HARD;
		} else if(this.mRockUntil > 0 && !this.overARamp()) {
			// The tilt switches to -ROCK above 85 degrees and to ROCK below 45, each only from the
			// other sign, so the frame sweeps across the scoring bands.
			if(this.mTilt >= 0 && angle > 85) {
				this.mTilt = -ROCK;
			} else if(this.mTilt <= 0 && angle < 45) {
				this.mTilt = ROCK;
			}
		} else if(this.mRockUntil > 0 || this.mSteady) {
			this.mTilt = Math.max(-HARD, Math.min(HARD, -0.2f * angle - 3 * (rotation - this.mLastRotation)));
		}
		// Once the replayed score reaches mRockUntil, the rider stops rocking and steadies.
		if(this.mRockUntil > 0 && this.mExpectedScore >= this.mRockUntil) {
			this.mRockUntil = 0;
			this.mSteady = true;
		}
		this.mLastRotation = rotation;
		// The tilt goes in the x value of the event, with y and z zero.
		shadowOf(this.mSensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(this.mAccelerometer).setTimestamp(System.nanoTime()).setValues(new float[] { this.mTilt, 0, 0 }).build());
	}

	@Override
	public void reset() {
	}

	private void replayScore(final float pRotation) {
		// Truncates, then brings the angle into 1..360: -30 becomes 330, and 400 becomes 40.
		int angle = (int) pRotation;
		while(angle <= 0) {
			angle += 360;
		}
		while(angle > 360) {
			angle -= 360;
		}
		// Rising through 50..60 then 60..80 arms mLx, which pays at 80..100. Falling through
		// 60..80 then 50..60 arms mRx, which pays at 30..50. So each sweep scores 100 once, and
		// all bounds are exclusive.
		if(angle > 30 && angle < 50 && this.mRx) {
			this.mExpectedScore += 100;
			this.mRx = false;
		}
		if(angle > 50 && angle < 60) {
			this.mRx = true;
			this.mLx = false;
		}
		if(angle > 80 && angle < 100 && this.mLx) {
			this.mExpectedScore += 100;
			this.mLx = false;
		}
		if(angle > 60 && angle < 80) {
			this.mLx = true;
			this.mRx = false;
		}
	}

	@Test
	public void theFinishWithTooFewPointsOpensTheLoseScreen() throws Exception {
		this.start(L1.class);
		this.holdThrottle();
		assertEquals(loseSene.class.getName(), this.rideToTheEnd());
		// Checks that the ride reached the finish distance rather than ending early.
		assertTrue(this.mFrame.getX() / 35 > 770);
		Game.run(1);
		// A second later no further screen starts, so the end fires once.
		assertNull(Game.next(this.mLevel));
	}

	@Test
	public void theFinishWithTooFewPointsOpensTheInterstitialInLevels3To27() throws Exception {
		this.start(com.sydaria.motoxmx2.L3.class);
		this.holdThrottle();
		assertEquals(fullads.class.getName(), this.rideToTheEnd());
		assertTrue(this.mFrame.getX() / 45 > 770);
	}

	@Test
	public void theFrameHittingTheGroundLosesAtOnce() throws Exception {
		this.start(com.sydaria.motoxmx2.L28.class);
		// No throttle is held, so the bike tips over near the start, hence x under 1000.
		this.mTipOver = true;
		assertEquals(loseSene.class.getName(), this.rideToTheEnd());
		assertTrue(this.mFrame.getX() < 1000);
		Game.run(1);
		assertNull(Game.next(this.mLevel));
	}

	@Test
	public void rockingThroughTheBandsScores100ForEachArmedPass() throws Exception {
		this.start(L1.class);
		// A limit never reached keeps the rider rocking through the whole run.
		this.mRockUntil = 1000000;
		Game.run(4);
		assertTrue(this.mExpectedScore >= 400);
		// The saved score must equal the replayed rule exactly. Four seconds of rocking is
		// expected to give at least four passes.
		assertEquals(this.mExpectedScore, (int) Game.saved("s5544"));
		assertNull(Game.next(this.mLevel));
	}

	@Test
	public void aWinRaisesTheProgressAndShowsTheScore() throws Exception {
		this.start(L1.class);
		this.mRockUntil = 1200;
		assertEquals(succeseSene.class.getName(), this.rideToTheEnd());
		// With no saved progress, a level 1 win saves 1.
		assertEquals(1, (int) Game.saved("s55433"));
		final int score = Game.saved("s5544");
		assertTrue(score >= 1200);
		// A new success screen reads the score back from the file.
		final succeseSene success = Robolectric.buildActivity(succeseSene.class).setup().get();
		assertEquals("Score: " + score, Game.scoreShown(success));
	}

	@Test
	public void aWinKeepsAHigherSavedProgress() throws Exception {
		// A saved progress of 10 must survive a win in level 4.
		Game.save("s55433", 10);
		this.start(com.sydaria.motoxmx2.L4.class);
		this.mRockUntil = 1800;
		assertEquals(succeseSene.class.getName(), this.rideToTheEnd());
		assertEquals(10, (int) Game.saved("s55433"));
	}

	@Test
	public void aWinInLevel30KeepsAHigherSavedProgress() throws Exception {
		Game.save("s55433", 40);
		this.start(com.sydaria.motoxmx2.L30.class);
		// Level 30's finish lies past x 133210; here it is moved to the start and the points are given.
		final Field score = com.sydaria.motoxmx2.L30.class.getDeclaredField("scoreValue");
		score.setAccessible(true);
		// The points are set directly, so the win turns on the score check alone.
		score.setInt(this.mLevel, 5400);
		final Field finish = com.sydaria.motoxmx2.L30.class.getDeclaredField("goldsp");
		finish.setAccessible(true);
		((Sprite) finish.get(this.mLevel)).setPosition(-1, 120);
		// One second lets the level see the frame past the moved finish.
		Game.run(1);
		assertEquals(succeseSene.class.getName(), Game.next(this.mLevel));
		assertEquals(40, (int) Game.saved("s55433"));
	}
}
