/*
 * A traffic car in the racing scene. Its translation lives in the bound group's StateM, and it
 * keeps a velocity whose y part is negative while driving. locate() places it in one of three
 * lanes and sets its speed, and update() then runs once per frame. In update() the car either
 * moves straight at its speed or runs a two-phase turn that shifts it one lane over. The collision
 * callbacks built by buildCollObject change the speeds of two touching cars and set a short touch
 * countdown that blocks turns into the touched car's lane. The static scratch values are shared by
 * all cars, so they may only hold a value within a single call.
 */
package com.melverio.game.racingmoto.model;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.core.Object3d;
import com.melverio.game.racingengine.core.Object3dGroup;
import com.melverio.game.racingengine.core.system.Time;
import com.melverio.game.racingengine.core.texture.Texture;
import com.melverio.game.racingengine.math.FastMath;
import com.melverio.game.racingengine.math.Matrix4f;
import com.melverio.game.racingengine.math.Vector3f;
import com.melverio.game.racingengine.physics.PhysicsNode;
import com.melverio.game.racingengine.physics.collision.CollManager;
import com.melverio.game.racingengine.physics.collision.CollObject;
import com.melverio.game.racingmoto.GameManager;
import com.melverio.game.racingmoto.global.Shared;

public class Car extends PhysicsNode implements Cloneable{
    public static enum CarLocateMode{
        INIT, FRONT, BACK
    }
    
    private Vector3f mVelocity = new Vector3f(0, -60, 0);
    private Vector3f mAcceleration = new Vector3f();
    
    /**
     * Factor from velocity-space distance to world units, used when moving straight and when
     * placing the turn pivot.
     */
    private float mGeometryCoef = 100.0f;
    
    private Matrix4f mTransformM = new Matrix4f();
    
    /**
     * Shared output buffer for the per-frame translation in update().
     */
    static Vector3f WorldVelocity = new Vector3f();
    
    // scratch values for update() and stepWithAngle()
    static Vector3f TV = new Vector3f();
    static Vector3f RV = new Vector3f();
    static Matrix4f TM = new Matrix4f();
    static Matrix4f RM = new Matrix4f();
    static Vector3f GeomTV = new Vector3f();
    static Vector3f DstTV = new Vector3f();
    
    public Object3dGroup mBindObject;
    public CollObject collObject;
    
    private CarState mState;
    
    private Object3d mCarBody;
    private Object3d mTaillightL;
    private Object3d mTaillightR;
    private Texture mLightRedTex;
    private Texture mLightYellowTex;
    public CarManager.CarType type;
    public boolean scoreAdded = false;
    
    public Texture[] textures = null;
    
    /**
     * Frames left in the touch countdown. The AABB callback sets it to 4, update() counts it down,
     * and turnLeft/turnRight read it.
     */
    public int AABBTouched = 0;
    public int AABBTouchLane = -1;
    
    private int trafficLane;
    
    /**
     * Frames the red brake lights stay lit after gearDown() while driving straight.
     */
    private int gearDownCount = 0;
  
    public  boolean turnEnabled = true;
    public boolean turnTested = false;
    public boolean tobeRemove = false;
    
    public Car(Object3dGroup carObject, Object3d carBody) {
        mBindObject = carObject;
        mCarBody = carBody;
        mTaillightL = carObject.getObject("qiche_weideng_L");
        mTaillightR = carObject.getObject("qiche_weideng_R");
        mLightRedTex = Racing.textureManager.getTexture("chedeng_hong");
        mLightYellowTex = Racing.textureManager.getTexture("9ee61e203fcf");
    }
    
    public void buildCollObject(CollManager collManger) {
        // The numbers passed here set the collision box extents used by the engine's AABB and OBB
        // tests.
        collObject = new CollObject(203f, 220f, 70f, 185f) {
            
            @Override
            public void callbackAABB(CollObject objThis, CollObject objOther) {
                if(objThis.node == null || objOther.node == null)
                    return;
                
                
                // Remembers which lane the touching car is in, so turnLeft/turnRight can refuse to
                // turn into it for the next 4 frames.
                AABBTouched = 4;
                AABBTouchLane = ((Car)objOther.node).getTrafficLane();
                
                // Cars in different lanes: if one of them is turning, the other one's speed is
                // matched to it with a gap of 3. The sign of the gap depends on which car has the
                // larger y.
                if(((Car)objThis.node).getTrafficLane() != ((Car)objOther.node).getTrafficLane()){
                    if(((Car)objThis.node).getState() == CarState.TurnLeft || ((Car)objThis.node).getState() == CarState.TurnRight){                        
                        if(objThis.OBB.center.y > objOther.OBB.center.y){
                            ((Car)objOther.node).mVelocity.y = ((Car)objThis.node).mVelocity.y - 3;
                        } else {
                            ((Car)objOther.node).mVelocity.y = ((Car)objThis.node).mVelocity.y + 3;
                        }
                    } else if(((Car)objOther.node).getState() == CarState.TurnLeft || ((Car)objOther.node).getState() == CarState.TurnRight){                        
                        if(objThis.OBB.center.y > objOther.OBB.center.y){
                            ((Car)objThis.node).mVelocity.y = ((Car)objOther.node).mVelocity.y + 3;
                        } else {
                            ((Car)objThis.node).mVelocity.y = ((Car)objOther.node).mVelocity.y - 3;
                        }
                    } 
                    
                } else {
                        // Same lane: velDiff is the other car's speed minus this car's. For a
                        // small gap under 5 in size, one car slows by 2 and the other speeds up by
                        // 2. Otherwise only one car slows, by a fifth of the gap; gearDown takes
                        // the absolute value. For example velDiff 20 gives gearDown(4).
                        velDiff = ((Car)objOther.node).mVelocity.y - ((Car)objThis.node).mVelocity.y;
                        if(objThis.OBB.center.y < objOther.OBB.center.y){
                            if(velDiff < 5 && velDiff > -5){
                                ((Car)objOther.node).gearDown(2f);
                                ((Car)objThis.node).gearUp(2f);
                            } else {
                                ((Car)objOther.node).gearDown(velDiff/5);
                                
                            }
                        } else {
                            if(velDiff < 5 && velDiff > -5){
                                ((Car)objThis.node).gearDown(2f);
                                ((Car)objOther.node).gearUp(2f);
                            } else {
                                ((Car)objThis.node).gearDown(-velDiff/5);
                                
                            }
                        }
                }
                
                
            }

            @Override
            public void update() {
                Vector3f v = Vector3f.getTemp();
                // Keeps the broad-phase box at the car's current translation and the oriented box
                // at its full transform. The temp vector must be released after use to go back to
                // the pool.
                this.AABB.setPostion(mBindObject.StateM.GetT(v));
                Vector3f.releaseTemp(v);
                this.OBB.transform(mBindObject.StateM);
            }

            @Override
            public void callbackOBB(CollObject objThis, CollObject objOther) {
                if(objThis.node == null || objOther.node == null)
                    return;
                // On overlap, the car with the larger y is set to 20 slower than the other, and
                // the other speeds up by 3. If that would put the slower car under the minimum
                // speed, both are clamped with the 20 gap kept. For example, with mMinSpeed 30 and
                // the other car at -40, this car would be -20; instead it becomes -30 and the
                // other -50.
                if(objThis.OBB.center.y >= objOther.OBB.center.y){
                    ((Car)objThis.node).mVelocity.y = ((Car)objOther.node).mVelocity.y + 20;
                    ((Car)objOther.node).mVelocity.y -= 3;
                    if(((Car)objThis.node).mVelocity.y > -mMinSpeed){
                        ((Car)objThis.node).mVelocity.y = -mMinSpeed;
                        ((Car)objOther.node).mVelocity.y = -mMinSpeed - 20;
                    }
                
                } else {
                    ((Car)objOther.node).mVelocity.y = ((Car)objThis.node).mVelocity.y + 20;
                    ((Car)objThis.node).mVelocity.y -= 3;
                    if(((Car)objOther.node).mVelocity.y > -mMinSpeed){
                        ((Car)objOther.node).mVelocity.y = -mMinSpeed;
                        ((Car)objThis.node).mVelocity.y = -mMinSpeed - 20;
                    }
                }
            }
        };
        collObject.bindNode(this);
        collManger.addCollObject(collObject);
    }
    
    
    @Override
    public Car clone() {
        Object3dGroup newObjects = this.mBindObject.clone();
        // The body is taken as the second object of the cloned group. Textures and type are
        // copied, so textures must already be set. collObject stays null until buildCollObject is
        // called on the copy.
        Car newCar = new Car(newObjects, (Object3d) newObjects.Objects.get(1));
        newCar.textures = new Texture[this.textures.length];
        System.arraycopy(this.textures, 0, newCar.textures, 0, this.textures.length);
        newCar.type  = this.type;
        return newCar;
    }
    

    public void gearDown() {
        gearDown(2);
    }
    float velDiff;
    public void gearDown(float vel) {
        // The sign is dropped, so callers can pass a signed speed gap.
        if(vel < 0){
            vel = -vel;
        }
        // Braking only applies while the car is faster than the minimum speed. A single step can
        // still cross it: with mMinSpeed 30 and speed -31, gearDown(2) gives -29.
        if(mVelocity.y < -mMinSpeed){            
            mVelocity.y += vel;
        } 
        
        // Lights the red brake lights for 4 straight-driving frames. While a car is turning,
        // update() uses the yellow texture on the turn side instead.
        gearDownCount = 4;
        mTaillightL.setTexture(mLightRedTex);
        mTaillightL.visiable = true;
        mTaillightR.setTexture(mLightRedTex);
        mTaillightR.visiable = true;
    }
    
    public void gearDownWithOutLight() {
        // Slows the car without touching the lights, down to half the level's minimum speed rather
        // than mMinSpeed.
        if(mVelocity.y < -GameManager.CurrentLevel.minVelocity / 2){
            mVelocity.y += 2;
        }
    }
    
    public void gearUp() {
        gearUp(2);
    }

    public void gearUp(float vel) {
        mVelocity.y -= vel;
    }
    
    public CarState getState() {
        return mState;
    }
    
    public int getTrafficLane() {
        return trafficLane;
    }
    
    private float mFrontDistance = 3000f;
    private float mInitDistance = 2000f;
    private float mInitSpeed = 50f;
    private float mMinSpeed = 30f;
    private float mSpeedDistribute = 15f;
    /**
     * The x position of lanes 0, 1 and 2. A left turn increases the lane index and so moves toward
     * +x.
     */
    private float[] laneXs = {-CarManager.TrafficLaneWidth, 0, CarManager.TrafficLaneWidth};
    
    public void locate(CarLocateMode mode) {
        locate(mode, false, null, null);
    }
    
    public void locate(CarLocateMode mode, boolean suddenTurn) {
        locate(mode, suddenTurn, null, null);
    }
    
    public void locate(CarLocateMode mode, boolean suddenTurn, Vector3f position, Vector3f velocity) {
        int lan = 0;
        float offsetY = 0;

        // A random lane 0 to 2, which FRONT mode replaces with its own choice.
        lan = (int)(FastMath.nextRandomFloat() * 3);
        if(mode == CarLocateMode.FRONT){
            // FRONT places the car in a slot ahead of the current offset. Lane is idx%3 and the
            // extra distance is 200 per row of three. For example idx 7 gives lane 1 at
            // -Shared.offset - 3000 - 400.
            int idx = FastMath.nextRandomInt(0, 44);
            offsetY = -Shared.offset - mFrontDistance - 200 * (idx/3);
            lan = (idx)%3;
        } else if(mode == CarLocateMode.INIT){
            offsetY = -Shared.offset - mInitDistance - CarManager.CarDistribution * (FastMath.nextRandomFloat());
        }
        
        if(null != textures) {
            int idx = (int)(textures.length * FastMath.nextRandomFloat());
            mCarBody.setTexture(textures[idx]);
        }
        
        trafficLane = lan;
        
        // Resets the turn state machine and flags, so a reused car starts driving straight.
        mState = CarState.GearNormal;
        turnDirty = true;
        processOne = true;        
        mTaillightL.setTexture(mLightYellowTex);
        mTaillightR.setTexture(mLightYellowTex);
        
        turnEnabled = true;
        turnTested = false;
        scoreAdded = false;
        
        if(null != velocity) {
            mVelocity.set(velocity);
        }else {
            // The first car placed in a lane whose stored speed is 0 sets that lane's speed; later
            // cars in the lane copy it. For example, with mInitSpeed 50 and a random value of 0.2,
            // the speed is -50 - 15*(-0.3) = -45.5.
            if(CarManager.LaneVelocitys[trafficLane] == 0){
                mVelocity.y = -mInitSpeed - mSpeedDistribute * (FastMath.nextRandomFloat() - 0.5f);
                CarManager.LaneVelocitys[trafficLane] = mVelocity.y;
            }else{
                mVelocity.y = CarManager.LaneVelocitys[trafficLane];
            }
        }
        
        // A given position replaces the lane and offset placement, while trafficLane still comes
        // from the random pick.
        if(null != position) {
            mTransformM.setT(position);
        } else {
            Vector3f temp = Vector3f.getTemp();
            temp.set(laneXs[lan], offsetY, 0);
            mTransformM.setT(temp);
            Vector3f.releaseTemp(temp);
        }

        // Writes the placement into StateM, replacing any turn rotation it held.
        mBindObject.StateM.set(mTransformM);
        
        mTaillightL.visiable = false;
        mTaillightR.visiable = false;
        
    }
    
    public void setInitSpeed(float speed) {
        mInitSpeed = speed;
    }
    
    public void setMinSpeed(float speed) {
        mMinSpeed = speed;
    }    
    
    boolean processOne = true;
    boolean turnDirty = true;
    public void turnLeft(){
        // Refuses to turn toward a lane whose car touched this one within the last 4 frames.
        // turnDirty keeps a turn from restarting until resetAfterTure clears it.
        if(AABBTouched > 0 && AABBTouchLane == trafficLane + 1){
            return;
        }
        if(!turnDirty )
            return;
        mState = CarState.TurnLeft;
        turnDirty = false;
    }
    
    public void turnRight(){
        if(AABBTouched > 0 && AABBTouchLane == trafficLane - 1){
            return;
        }
        if(!turnDirty)
            return;
        mState = CarState.TurnRight;
        turnDirty = false;
    }
    
    /**
     * Ends a turn: lights off, both phase flags restored, back to straight driving.
     */
    private void resetAfterTure(){
        mTaillightR.visiable = false;
        mTaillightL.visiable = false;
        processOne = true;
        turnDirty = true;
        mState = CarState.GearNormal;
    }
    
    private void stepWithAngle(float angle, Time time){
        // Pivot of the turn arc in car space. x is 50·R/tan(angle), so at 16 degrees it is about
        // 50·1.8/0.2867 ≈ 314, and its sign follows the angle.
        TV.set(50.0f * (TurningRadius / FastMath.tan(angle)), TurningRadius,0);
        Vector3f temp = Vector3f.getTemp();
        // The rotation angle is the arc length this frame divided by the pivot distance. Its sign
        // is taken from the steering angle. An angle of zero would divide by zero here.
        float ry = (angle / FastMath.abs(angle)) * mVelocity.scale(time.getHours(), temp).length() * 1000;   
        Vector3f.releaseTemp(temp);
        ry = ry / TV.length();
        TV.scale(mGeometryCoef, GeomTV);
        // Moves the pivot into world space through the current transform.
        mBindObject.StateM.MultT(GeomTV, DstTV);
        TM.setT(DstTV);
        // radians to degrees
        ry = 57.29578f * ry;
        RV.set(0, 0, ry);
        RM.setR(RV);
        Matrix4f mtemp = Matrix4f.getTemp();
        Matrix4f itemp = Matrix4f.getTemp();
        // Builds T·R·T⁻¹, a rotation about Z by ry degrees around the pivot, and multiplies it
        // into StateM.
        Matrix4f.multiply(TM, RM, mtemp);
        Matrix4f.invert(TM, itemp);
        Matrix4f.multiply(mtemp, itemp, mTransformM);
        Matrix4f.releaseTemp(mtemp);
        Matrix4f.releaseTemp(itemp);
        mBindObject.StateM.multiply(mTransformM);
    }
    
    private static final float TurningRadius = 1.8f;
    public void update() {
        Time time = Racing.game.getDeltaTime();
        // The minimum speed follows the level and is three quarters of its minVelocity. For
        // example, minVelocity 40 gives 30.
        mMinSpeed = 3*(GameManager.CurrentLevel.minVelocity / 4);
        // A car marked for removal slows by 2 per frame down to the minimum speed.
        if(tobeRemove){
            if(mVelocity.y < -mMinSpeed){            
                mVelocity.y += 2;
            } 
        }
        if(mState == CarState.TurnLeft) {
            mTaillightR.visiable = false;
            mTaillightL.setTexture(mLightYellowTex);
            mTaillightL.visiable = true;

            // A left turn runs in two phases. First it steers 16 degrees until it passes half a
            // lane width, then the lane is incremented. Next it counter-steers until it reaches
            // the new lane centre, then resets. A left turn must not start in lane 2, or the lane
            // index leaves laneXs.
            if(!processOne){
                // -11 degrees
                stepWithAngle(-0.1919862f, time);
                // TV is reused to read the new translation, since stepWithAngle has finished with
                // it.
                mBindObject.StateM.GetT(TV);
                if(TV.x >= laneXs[trafficLane]) {
                    resetAfterTure();
                } 
            } else {
                // 16 degrees
                stepWithAngle(0.2792527f, time);
                mBindObject.StateM.GetT(TV);
                if(TV.x >= laneXs[trafficLane] + CarManager.TrafficLaneWidth / 2) {
                    processOne = false;
                    ++ trafficLane;
                } 
            }
            
        } else if(mState == CarState.TurnRight) {
            mTaillightR.setTexture(mLightYellowTex);
            mTaillightR.visiable = true;
            mTaillightL.visiable = false;
            // A right turn mirrors the left one: it steers -16 degrees until it passes half a lane
            // toward -x and decrements the lane, then counter-steers until it reaches the new lane
            // centre.
            if(processOne){
                // -16 degrees
                stepWithAngle(-0.2792527f, time);
                mBindObject.StateM.GetT(TV);
                if(TV.x <= laneXs[trafficLane] - CarManager.TrafficLaneWidth / 2) {
                    processOne = false;
                    -- trafficLane;
                } 
            } else {
                // 11 degrees
                stepWithAngle(0.1919862f, time);
                mBindObject.StateM.GetT(TV);
                if(TV.x <= laneXs[trafficLane]) {
                    resetAfterTure();
                }
            }
           
        } else {
            // Brake lights turn off once the gearDown countdown runs out.
            if(gearDownCount > 0){
                --gearDownCount;
            } else {
                mTaillightL.visiable = false;
                mTaillightR.visiable = false;
            }
            // Converts speed per hour into this frame's world offset. At -60, a frame of 1/60 s is
            // 1/216000 h, giving -60·1000·100/216000 ≈ -27.8 units.
            mVelocity.scale(time.getHours()* 1000 * mGeometryCoef, WorldVelocity);
            mTransformM.setT(WorldVelocity);
            mBindObject.StateM.multiply(mTransformM);
        }
        
        
        // Counts down the touch window set by the AABB callback.
        if(AABBTouched > 0)
            --AABBTouched;
    }
 
}
