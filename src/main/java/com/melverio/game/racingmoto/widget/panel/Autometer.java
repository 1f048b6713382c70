/*
 * Draws a speedometer from three layers: a background, a ring of tiles that fills with speed, and
 * a rotating needle. setSpeed on the gauge passes one value to both the tile ring and the needle.
 * accUp and accDown step that value by span, limited at the top by _maxSpeed and at the bottom by
 * _minSpeed. draw renders the layers in order inside the gauge's own translation.
 */
package com.melverio.game.racingmoto.widget.panel;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.math.FastMath;
import com.melverio.game.racingengine.widget.AbstractCoordTransAbleWidget;
import com.melverio.game.racingengine.widget.AlignType;
import com.melverio.game.racingengine.widget.ScaleType;
import com.melverio.game.racingengine.widget.frames.CircTileFrames;
import com.melverio.game.racingengine.widget.frames.SingleFrame;

import javax.microedition.khronos.opengles.GL10;

public class Autometer extends AbstractCoordTransAbleWidget{
    
    private SingleFrame _background;
    private Trapezoid _trapezoid;
    private Pointer _pointer;
    private float _speed;
    /**
     * _maxSpeed is both the top of the gauge and the divisor for the needle angle and the tile
     * count; _minSpeed is only the floor used by accDown.
     */
    private float _maxSpeed = 200;
    private float _minSpeed = 100;
    private float _maxAngle = 160;
    private int _tileCount = 20;
    
    public Autometer(){
        width = 162;
        height = 162;
        
        setPosition(240, 800, AlignType.LEFTBOTTOM);
        setScaleType(ScaleType.FitScreen);
        // Tile indices for the lit slots; Trapezoid.setSpeed hands this array to update for the
        // first count slots.
        int[] tiles = {0,0,0,0,0,0,0,0,0,0,1,1,1,1,1,2,2,2,2,2,2,2,2,2,2};
        _tiles = tiles;
        
        _background = new SingleFrame(Racing.textureManager.getTexture("biaopan_bg"));
        _background.setPosition(240, 800, AlignType.CENTERBOTTOM);
        _background.setScaleType(ScaleType.FitScreen);
        addChild(_background);
        
        _pointer = new Pointer();
        _pointer.setOriginType(AlignType.CENTERBOTTOM);
        _pointer.setPosition(240, 774, AlignType.CENTERBOTTOM);
        addChild(_pointer);
        
        _trapezoid = new Trapezoid();
        _trapezoid.setPosition(240, 774, AlignType.CENTERBOTTOM);
        addChild(_trapezoid);
    }
    
    private class Pointer extends SingleFrame{
        private float mAngle = 30;
        protected float mRadius = 70;
        public Pointer(){
            super(Racing.textureManager.getTexture("pointer"));
        }
        
        /**
         * Maps speed to a needle angle in degrees: speed 0 gives 90, 100 gives 90 - 0.5*160 = 10,
         * and 200 gives -70, sweeping _maxAngle in total.
         */
        public void setSpeed(int speed){
            mAngle = 90 + -(speed/_maxSpeed)*_maxAngle;

        }
        
        @Override
        public void draw(GL10 gl) {
            update();
            // The radius is recomputed from the current height on every draw, so it always follows
            // the latest size.
            mRadius = 0.6f * height;
            gl.glColor4f(1, 1, 1, 1);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.textureID);
            gl.glPushMatrix();
            gl.glTranslatef(origin.x, origin.y, 0);
            gl.glRotatef(mAngle, 0, 0, 1);
            // After the rotation, moving up by mRadius places the needle out along the rotated
            // axis, and the -width/2 shift centres it on that axis.
            gl.glTranslatef(-width*0.5f, mRadius, 0);
            
            textureBuffer.position(0);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
            verticesBuffer.position(0);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
            
            indexBuffer.position(0);
            gl.glDrawElements(GL10.GL_TRIANGLES, indexNumber, GL10.GL_UNSIGNED_SHORT, indexBuffer);
          
            gl.glPopMatrix();
        }
        
        @Override
        public void resize() {
            super.resize();
            mRadius = 1.6f * height;
            
        }
        
    }
    
    private int[] _tiles;
    private class Trapezoid extends CircTileFrames{
        private int[] _tiles_bg = {3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3,3};
        private int count;
        
        private float _init = 100;   
        private int _initCount;
        
        public Trapezoid() {
            super(Racing.textureManager.getTexture("kedu"), 46f, 62f, 7.5f, _tileCount);
            origin.y = -28;
            // With _init 100 and _maxSpeed 200, this gives (100/200)*20 = 10 slots.
            _initCount = (int)((_init/_maxSpeed)*_tileCount);
        }
        
        /**
         * Writes texture coordinates for slots start to end-1 from the _tiles_bg entries, 8 floats
         * per slot, then sets indexNumber so that every slot up to end is drawn.
         */
        private void fillEmpty(int start, int end){
            textureBuffer.position(start*8);
            for(int i = start; i < end; i++){
                // The last coordinate pair of the tile is written first and its first six floats
                // after it, so the four corner pairs are rotated by one position.
                cache[0] = _texture.tileBytes[_tiles_bg[i]*8+6];
                cache[1] = _texture.tileBytes[_tiles_bg[i]*8+7];
                textureBuffer.put(cache);
                textureBuffer.put(_texture.tileBytes, _tiles_bg[i] * 8, 6);
            }
            textureBuffer.position(0);
            // Each slot is two triangles, that is six indices, so end*6 draws all slots 0 to
            // end-1.
            indexNumber = end * 6;
        }
        float[] cache = new float[2];
        public void setSpeed(float speed){
            // Example: speed 150 gives (150/200)*20 = 15 lit slots; above 200 the count is clamped
            // to _tileCount.
            count = (int)((speed /_maxSpeed) * _tileCount);
            if(count > _tileCount)
                count = _tileCount;
            update(_tiles, 0, count);
            // The empty tiles start at slot count, the first one update left unfilled.
            if( count != _tileCount)
                fillEmpty(count, _tileCount);
        }
    }
    
    float span = 10;
    public void accUp(){
        _speed += span;
        if(_speed > _maxSpeed){
            // Going past the maximum pulls the value back below it by span times a random factor,
            // so holding acceleration keeps the gauge moving near the top instead of fixed on it.
            _speed = _maxSpeed - span*FastMath.nextRandomFloat();
        }
        setSpeed((int) _speed);
    }
    
    public void accDown(){
        _speed -= span;
        // Speed never drops below _minSpeed (100), so easing off only falls back to the middle of
        // the dial.
        if(_speed < _minSpeed){
            _speed = _minSpeed;
        }
        setSpeed((int) _speed);
    }
   
    public void setSpeed(int speed) {
        _speed = speed;
        // The int speed is divided by the float _maxSpeed in both children, so no integer rounding
        // happens there.
        _trapezoid.setSpeed(speed);
        _pointer.setSpeed(speed);
    }


    @Override
    public void draw(GL10 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(origin.x, origin.y, 0);
        gl.glColor4f(1, 1, 1, 1);
        _background.draw(gl);
        _trapezoid.draw(gl);
        _pointer.draw(gl);        
        gl.glPopMatrix();
    }

    @Override
    public boolean touchDown(float x, float y) {
        return false;
    }

    @Override
    public void show() {
      
    }

    @Override
    public void hide() {
      
    }

    @Override
    public void update() {
      
    }

    @Override
    public void resize() {
        super.resize();
        _background.resize();
        _trapezoid.resize();
        _pointer.resize();
    }
}
