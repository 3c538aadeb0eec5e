/*
 * Describes a playable track by URL, title, cover URL and a combined "type,id" string, and can
 * pass through a Parcel. The static helpers split such a string back into its type and numeric id.
 * writeToParcel and the Parcel constructor must keep the same field order: url, typeId, title,
 * album.
 */
package com.zalmedor.yangyu.app.health.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicEntity implements Parcelable{

	public static String TypeNews = "news";
	public static String TypeCourse = "course课程";
	/**
	 * 类型与id，格式为 type,id
	 */
	private String typeId;
	/**
	 * url
	 */
	private String url;
	/**
	 * 音乐标题
	 */
	private String musicTitle;
	/**
	 * 专辑封面图片url
	 */
	private String album;

	public MusicEntity() {
		
	}

	public String getTypeId() {
		return typeId;
	}

	/**
	 * Joins the type and id with a comma, so ("news", 12) gives "news,12".
	 */
	public MusicEntity setTypeId(String type,int id) {
		this.typeId = type+","+id;
		return this;
	}


	/**
	 * Null, or anything starting with "news", gives TypeNews. Every other string counts as
	 * TypeCourse.
	 */
	public static String getTypeStr(String typeId) {
		if (typeId==null){
			return TypeNews;
		}
		if (typeId.startsWith(TypeNews)){
			return TypeNews;
		}else {
			return TypeCourse;
		}
	}

	/**
	 * Parses everything after the first comma: "news,12" gives 12, and null or no comma gives 0. A
	 * non-numeric tail makes Integer.parseInt throw NumberFormatException.
	 */
	public static int getTypeIdStr(String typeId) {
		int id=0;
		if (typeId!=null){
			int index = typeId.indexOf(",");
			if (index>=0){
				id = Integer.parseInt(typeId.substring(index + 1));
			}
		}
		return id;
	}

	public String getUrl() {
		return url;
	}

	public MusicEntity setUrl(String url) {
		this.url = url;
		return this;
	}

	public String getMusicTitle() {
		return musicTitle;
	}

	public MusicEntity setMusicTitle(String musicTitle) {
		this.musicTitle = musicTitle;
		return this;
	}

	public String getAlbum() {
		return album;
	}

	public MusicEntity setAlbum(String album) {
		this.album = album;
		return this;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.url);
		dest.writeString(this.typeId);
		dest.writeString(this.musicTitle);
		dest.writeString(this.album);
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them.
	 */
	protected MusicEntity(Parcel in) {
		this.url = in.readString();
		this.typeId = in.readString();
		this.musicTitle = in.readString();
		this.album = in.readString();
	}

	/**
	 * Android rebuilds instances from a Parcel through this CREATOR field.
	 */
	public static final Creator<MusicEntity> CREATOR = new Creator<MusicEntity>() {
		@Override
		public MusicEntity createFromParcel(Parcel source) {
			return new MusicEntity(source);
		}

		@Override
		public MusicEntity[] newArray(int size) {
			return new MusicEntity[size];
		}
	};
}
