/*
 * Turns screen-style placement into this widget's OpenGL origin, and rescales widgets when the
 * real screen differs from the design size. Every setPosition overload ends in the eight-argument
 * one. It first makes the two shared static matrices match the reference size through
 * computMatrix. It then shifts the point by the widget's size times the difference of two
 * alignment fractions and maps it into origin. All instances share the matrices, which are rebuilt
 * whenever a call passes a size more than 0.1 away from the last one.
 */
package com.melverio.game.racingengine.widget;

import com.melverio.game.racingengine.Racing;
import com.melverio.game.racingengine.math.FastMath;
import com.melverio.game.racingengine.math.Matrix4f;
import com.melverio.game.racingengine.math.Vector2f;
import com.melverio.game.racingengine.math.Vector3f;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 与坐标转化相关的方法
 * 
 *
 */
public abstract class AbstractCoordTransAbleWidget extends AbstractWidget{

	//矩阵及其对应的屏幕尺寸
	public class MatrixWrap{
		public Matrix4f matrix = null;
		public float width = 0 ;
		public float height = 0 ;
		public MatrixWrap(){
			matrix = new Matrix4f();
		}
	}
	
	protected static MatrixWrap OpenglToScreenMatrix = null ;
	protected static MatrixWrap ScreenToOpenglMatrix = null ;
	
	/**
	 * Alignment fractions, with x from left 0 to right 1 and y from top 0 to bottom 1. An
	 * AlignType absent from this read-only map gives null, and the setPosition overloads then
	 * throw.
	 */
	public static final Map AlignTypeToVector = creatHashMap() ;
	
	private Vector3f originOfScreen = new Vector3f() ;
	
	private static Map creatHashMap(){
		Map hashMap = new HashMap() ;
		hashMap.put(AlignType.CENTER, new Vector2f(0.5f,0.5f)) ;
		hashMap.put(AlignType.CENTERBOTTOM, new Vector2f(0.5f,1f)) ;
		hashMap.put(AlignType.CENTERTOP, new Vector2f(0.5f,0f)) ;
		hashMap.put(AlignType.LEFTBOTTOM, new Vector2f(0f,1f)) ;
		hashMap.put(AlignType.LEFTTOP, new Vector2f(0f,0f)) ;
		hashMap.put(AlignType.RIGHTBOTTOM, new Vector2f(1f,1f)) ;
		hashMap.put(AlignType.RIGHTTOP, new Vector2f(1f,0f)) ;
		
		return Collections.unmodifiableMap(hashMap) ;
	}

	public void computMatrix(){
		computMatrix( mDesignedScreenWidth, mDesignedScreenHeight) ;
	}

	public void computMatrix( float designedScreenWidth, float designedScreenHeight) {
		if( OpenglToScreenMatrix == null || ScreenToOpenglMatrix == null ){
			OpenglToScreenMatrix = new MatrixWrap() ;
			ScreenToOpenglMatrix = new MatrixWrap() ;
		}
		
		if( FastMath.abs(OpenglToScreenMatrix.width - designedScreenWidth) > 0.1f 
				|| FastMath.abs(OpenglToScreenMatrix.height - designedScreenHeight) > 0.1f ){
			// Pooled temporaries must be released; the vector goes back once it has set both
			// matrices.
			Matrix4f translate = Matrix4f.getTemp() ;
			Matrix4f rotate = Matrix4f.getTemp() ;
			Vector3f vector3f = Vector3f.getTemp() ;
			
			vector3f.set( designedScreenWidth/2, designedScreenHeight/2 ,0 ) ;
			translate.setT(vector3f);
			vector3f.set(180, 0 , 0) ;
			rotate.setR(vector3f) ;
			Vector3f.releaseTemp(vector3f);
			
			Matrix4f.multiply(translate, rotate, OpenglToScreenMatrix.matrix);
			OpenglToScreenMatrix.matrix.invert(ScreenToOpenglMatrix.matrix) ;
			
			OpenglToScreenMatrix.width = designedScreenWidth ;
			OpenglToScreenMatrix.height = designedScreenHeight ;
			ScreenToOpenglMatrix.width = designedScreenWidth ;
			ScreenToOpenglMatrix.height = designedScreenHeight ;
			
			Matrix4f.releaseTemp(rotate) ;
			Matrix4f.releaseTemp(translate) ;
		}
	}

	/**
	 * origin 肯定是具有绝对坐标，rotate, and scale
	 */
	@Override
	public void resize() {
		// With design 480x800 on a 720x1600 screen, sx is 1.5 and sy is 2. FitScreen scales size
		// by 1.5 and 2. KeepRatio scales size by 1.5 but origin by 1.5 and 2. KeepRatioX uses 1.5
		// throughout, KeepRatioY 2, and KeepRatioAll the smaller 1.5. Any other value scales
		// nothing.
		float sx = Racing.graphics.getWidth() / mDesignedScreenWidth ;
		float sy = Racing.graphics.getHeight() / mDesignedScreenHeight;
		if( scaleType == ScaleType.FitScreen ){
			width *= sx ;
			height *= sy ;
			origin.x *= sx ;
			origin.y *= sy ;
		}
		else if(scaleType ==  ScaleType.KeepRatio ){
			float scale = Math.min(sx, sy) ;
			width *= scale ;
			height *= scale ;
			origin.x *= sx ;
			origin.y *= sy ;
		}
		else if(scaleType ==  ScaleType.KeepRatioX ){
			sx = sy = Racing.graphics.getWidth() / mDesignedScreenWidth ;
			width *= sx ;
			height *= sy ;
			origin.x *= sx ;
			origin.y *= sx ;
		}
		else if(scaleType ==  ScaleType.KeepRatioY ){
			sx = sy = Racing.graphics.getHeight() / mDesignedScreenHeight ;
			width *= sx ;
			height *= sy ;
			origin.x *= sy ;
			origin.y *= sy ;
		}
		else if(scaleType ==  ScaleType.KeepRatioAll ){
			sx = sy = Math.min(sx, sy) ;
			width *= sx ;
			height *= sy ;
			origin.x *= sx ;
			origin.y *= sy ;
		}
		// The real size becomes the design size, so a repeat call on the same screen scales by 1.
		mDesignedScreenHeight = Racing.graphics.getHeight() ;
		mDesignedScreenWidth = Racing.graphics.getWidth() ;
	}
	
	public void setPosition( float x , float y , float designAlignX , float designAlignY , 
			float designedScreenWidth , float designedScreenHeight,float alignX , float alignY ){
		computMatrix(designedScreenWidth, designedScreenHeight) ;
		// Width 100, height 50, reference CENTER (0.5, 0.5) and own origin LEFTBOTTOM (0, 1) at
		// (200, 300) give (200 + 100*(0-0.5), 300 + 50*(1-0.5)) = (150, 325).
		originOfScreen.set( x + width*(alignX-designAlignX) , y + height*(alignY-designAlignY), 0 ) ;
		ScreenToOpenglMatrix.matrix.MultT(originOfScreen,origin);
	}
	
	public void setPosition( float x , float y , AlignType alignType ){
		if( parent != null ){
			setPosition( x , y , alignType , parent.width , parent.height) ;
		}
		else{//没parent，相对于屏幕
			setPosition( x , y , alignType , mDesignedScreenWidth , mDesignedScreenHeight ) ;
		}
	}	
	
	public void setPosition( float x , float y , AlignType alignType , float designedScreenWidth , float designedScreenHeight ){
		// alignType picks the point on the reference area, and originType the point of this widget
		// placed on it.
		Vector2f alignVector = (Vector2f)AlignTypeToVector.get(alignType);
		Vector2f originVector = (Vector2f)AlignTypeToVector.get(originType);
		setPosition( x , y , alignVector.x , alignVector.y , designedScreenWidth , designedScreenHeight ,  originVector.x , originVector.y);
	}
	
	/**
	 * 
	 * @param x 偏移量
	 * @param y 偏移量
	 * @param alignType 参考对齐方式
	 * @param designedScreenWidth 参考宽
	 * @param designedScreenHeight 参考高
	 * @param originAlignType 自身对齐方式
	 */
	public void setPosition( float x , float y , AlignType alignType , float designedScreenWidth , float designedScreenHeight ,AlignType originAlignType ){
		Vector2f alignVector = (Vector2f)AlignTypeToVector.get(alignType);
		Vector2f originVector = (Vector2f)AlignTypeToVector.get(originAlignType);
		setPosition( x , y , alignVector.x , alignVector.y , designedScreenWidth , designedScreenHeight ,  originVector.x , originVector.y);
	}	
	
	/**
	 * 
	 * 相对与指定控件 指定的是控件的 原点位置，例如 ， 右上角，左边；
	 * 
	 * @param x
	 * @param y
	 * @param alignType 表示 参考控件的哪个位置
	 * @param referenceWidget 参考的控件
	 */
	public void setPosition( float x , float y , AlignType alignType , AbstractCoordTransAbleWidget referenceWidget ){
		// The reference widget's size is used only when this widget has a parent; otherwise the
		// design screen size is used.
		if( parent != null ){
			setPosition( x , y , alignType , referenceWidget.width , referenceWidget.height) ;
		}
		else{//没parent，相对于屏幕
			setPosition( x , y , alignType , mDesignedScreenWidth , mDesignedScreenHeight ) ;
		}
	}
	
}
