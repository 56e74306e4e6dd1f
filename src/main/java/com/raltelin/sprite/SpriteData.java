/*
 * Loads a sprite's tile, frame and action tables from a big-endian binary asset opened through
 * Link.mContext's asset manager. The constructor reads three sections in fixed order, tiles then
 * frames then actions, each a count followed by records, and flattens every frame and action into
 * one int array whose leading slots form a header. If the asset can't be opened, the fields stay
 * null or zero; if reading fails partway, the sections already read remain and imgSprite stays
 * null, since it is set only after the last action. The stream is closed in finally either way.
 */
package com.raltelin.sprite;

import HZSZ.ProjectA21_2.YD.HPXXL.Link;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 渲染引擎动画数据结构
 * 
 */
public class SpriteData {

	//文件头标识
	public static final int 	HEADER						= 0x53505258;//'SPRX';
	//文件版本
	public static final byte 	VERSION						= 35;
	//文件类型mobile java
	public static final byte 	TYPE_JAVA					= 0x01;
	
	/**
	 * Ints per record in each frame's payload; frame lengths are computed from these, so they must
	 * match the file's layout.
	 */
	public static final byte 	SIZE_TILE_DATA				= 4;
	public static final byte 	SIZE_REFERENCE_POINT_DATA	= 2;
	public static final byte 	SIZE_COLLISION_DATA			= 4;
	public static final byte 	SIZE_SEQUENCE_DATA			= 1;
	
	//---------------------------------------
	public static final byte 	ACTION_HEADER_SIZE			= 4;
	
	public static final byte 	ACTION_TAG_DATA_SIZE		= 0;
	public static final byte 	ACTION_TAG_FRAME_NUMBER		= 1;
	public static final byte 	ACTION_TAG_FRAME_DELAY		= 2;
	public static final byte 	ACTION_TAG_TRANSFORM		= 3;
	//---------------------------------------
	public static final byte 	FRAME_HEADER_SIZE			= 8;
	
	/**
	 * Slots 0 to 7 of each frame array; tile, collision and reference point records follow,
	 * starting at index FRAME_HEADER_SIZE.
	 */
	public static final byte 	FRAME_TAG_DATA_SIZE			= 0;
	public static final byte 	FRAME_TAG_TILE_NUMBER		= 1;
	public static final byte 	FRAME_TAG_COLLIDES_NUMBER	= 2;
	public static final byte 	FRAME_TAG_REFERENCE_POINT_NUMBER = 3;
	public static final byte 	FRAME_TAG_AREA_TOP			= 4;
	public static final byte 	FRAME_TAG_AREA_BOTTOM		= 5;
	public static final byte 	FRAME_TAG_AREA_LEFT			= 6;
	public static final byte 	FRAME_TAG_AREA_RIGHT		= 7;
	//---------------------------------------
	public static final byte 	TILE_TAG_X					= 0;
	public static final byte 	TILE_TAG_Y					= 1;
	public static final byte 	TILE_TAG_W					= 2;
	public static final byte 	TILE_TAG_H					= 3;
	
	/**
	 * 动画数据：数据长度、帧数、帧延时、变换，之后为frameID1, frameID2...
	 */
	public int[][] 				actionData;
	
	/**
	 * 帧数据
	 */
	public int[][] 				frameData;

	/**
	 * 拼图片数据data[4]
	 * 		x：data[0]
	 * 		y：data[1]
	 * 		宽：data[2]
	 * 		高：data[3]
	 */
	public int[][] 				tileData;
	
	/**
	 * 动作数量
	 */
	public int 					actionNumber;
	
	/**
	 * 帧数量
	 */
	public int 					frameNumber;
	
	/**
	 * 拼图片数量
	 */
	public int 					tileNumber;
	
	/**
	 * SpriteData need's image reference.
	 */
	public Bitmap				imgSprite;
	
	public SpriteData(String fileName, Bitmap img){
		AssetManager am = Link.mContext.getAssets();
		InputStream is = null;
		try {
			is = am.open(fileName);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if(is != null){
			try {
				DataInputStream dis = new DataInputStream(is);
				// The header int and the two single bytes are read only to advance the stream;
				// none are compared with HEADER, VERSION or TYPE_JAVA.
				dis.readInt();//header
				dis.readByte();//version
				dis.readByte();//type java
				tileNumber = dis.readInt();
				//init tileData
				tileData = new int[tileNumber][SIZE_TILE_DATA];
				for (int dl = 0; dl < tileData.length; dl++) {
					tileData[dl][TILE_TAG_X] = dis.readInt();
					tileData[dl][TILE_TAG_Y] = dis.readInt();
					tileData[dl][TILE_TAG_W] = dis.readInt();
					tileData[dl][TILE_TAG_H] = dis.readInt();
				}
				frameNumber = dis.readInt();
				frameData = new int[frameNumber][];
				for (int f = 0; f < frameData.length; f++) {
					int tileNum = dis.readInt();
					int colNum = dis.readInt();
					int refNum = dis.readInt();
					// The three counts read above decide the length; for 2 tiles, 1 collision area
					// and 1 reference point, len is 8+8+4+2 = 22.
					int len = FRAME_HEADER_SIZE + tileNum*SIZE_TILE_DATA
							+ colNum*SIZE_COLLISION_DATA
							+ refNum*SIZE_REFERENCE_POINT_DATA;
					frameData[f] = new int[len];
					frameData[f][FRAME_TAG_DATA_SIZE] = len;
					frameData[f][FRAME_TAG_TILE_NUMBER] = tileNum;
					frameData[f][FRAME_TAG_COLLIDES_NUMBER] = colNum;
					frameData[f][FRAME_TAG_REFERENCE_POINT_NUMBER] = refNum;
					frameData[f][FRAME_TAG_AREA_TOP] = dis.readInt();//top
					frameData[f][FRAME_TAG_AREA_BOTTOM] = dis.readInt();//bottom
					frameData[f][FRAME_TAG_AREA_LEFT] = dis.readInt();//left
					frameData[f][FRAME_TAG_AREA_RIGHT] = dis.readInt();//right
					// prs walks the payload in file order: in that example tiles fill 8..15, the
					// collision area 16..19 and the reference point 20..21.
					int prs = FRAME_HEADER_SIZE;
					/*
					 * 拼框数据
					 */
					for (int t = 0; t < tileNum; t++) {
						for (int p = 0; p < SIZE_TILE_DATA; p++) {
							frameData[f][prs + p] = dis.readInt();
						}
						prs += SIZE_TILE_DATA;
					}
					/*
					 * 碰撞区数据
					 */
					for (int c = 0; c < colNum; c++) {
						for (int p = 0; p < SIZE_COLLISION_DATA; p++) {
							frameData[f][prs + p] = dis.readInt();
						}
						prs += SIZE_COLLISION_DATA;
					}
					/*
					 * 参考点数据
					 */
					for (int r = 0; r < refNum; r++) {
						for (int p = 0; p < SIZE_REFERENCE_POINT_DATA; p++) {
							frameData[f][prs + p] = dis.readInt();
						}
						prs += SIZE_REFERENCE_POINT_DATA;
					}
				}
				actionNumber = dis.readInt();
				actionData = new int[actionNumber][];
				for (int a = 0; a < actionData.length; a++) {
					//frame data size
					int seqNum = dis.readInt();
					// readByte is signed, so a stored delay above 127 comes back negative.
					int dlay = dis.readByte();
					int len = seqNum + ACTION_HEADER_SIZE;
					actionData[a] = new int[len];
					actionData[a][ACTION_TAG_DATA_SIZE] = len;
					actionData[a][ACTION_TAG_FRAME_NUMBER] = seqNum;
					actionData[a][ACTION_TAG_FRAME_DELAY] = dlay;
					actionData[a][ACTION_TAG_TRANSFORM] = dis.readInt();
					int prs = ACTION_HEADER_SIZE;
					for (int l = 0; l < seqNum; l++) {
						actionData[a][prs] = dis.readInt();
						prs++;
					}
				}
				//set image 
				this.imgSprite = img;
			} catch (IOException e) {
				// An EOFException from a truncated file also lands here, leaving the partly filled
				// tables in place.
				e.printStackTrace();
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
