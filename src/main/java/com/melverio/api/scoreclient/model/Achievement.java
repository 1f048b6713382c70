package com.melverio.api.scoreclient.model;

/**
 * One achievement as shown in the list. Only STATUS_ACHIEVED counts as achieved. A hidden
 * achievement that is not achieved is shown as locked.
 */
public class Achievement {

    public static final int STATUS_ACHIEVED = 1;
    public static final int STATUS_UNACHIEVED = 0;
    private Integer _id;
    private String _title;
    private String _description;
    private String _achievedIconPath;
    private String _unachievedIconPath;
    private String _lockedIconPath;
    private int _seq;
    /**
     * whether the achievement is achieved or not
     */
    private int _status;
    private boolean _hidden;

    /**
     * 
     * @param id
     * @param title
     * @param desc
     * @param pathAchieved
     * @param pathUnachieved
     * 
     * @throws NullPointerException in case where <code>id</code> is
     *             <code>null</code>.
     */
    public Achievement(Integer id, String title, String desc, String pathAchieved, String pathUnachieved) {
        _id = id;
        _title = title;
        _description = desc;
        _achievedIconPath = pathAchieved;
        _unachievedIconPath = pathUnachieved;
        // With no locked icon path, the list falls back to the default locked drawable.
        _lockedIconPath = null;
        _status = STATUS_UNACHIEVED;
        // The sequence defaults to the id. Auto-unboxing here throws NullPointerException when id
        // is null.
        _seq = _id;
        _hidden = false;
    }

    /**
     * Constructor of an Achievement object.
     * 
     * @param id
     * @param title
     * @param desc
     * @param pathAchieved
     * @param pathUnachieved
     * @param status
     * 
     * @throws NullPointerException in case where <code>id</code> is
     *             <code>null</code>.
     */
    public Achievement(Integer id, String title, String desc, String pathAchieved, String pathUnachieved,
            int status) {
        // Passing id as the int seq argument unboxes it, so a null id throws NullPointerException
        // before any field is set.
        this(id, title, desc, pathAchieved, pathUnachieved, null, status, id, false);
    }

    /**
     * Constructor of an Achievement object.
     * 
     * @param id
     * @param title
     * @param desc
     * @param pathAchieved
     * @param pathUnachieved
     * @param status
     * @param seq
     */
    public Achievement(Integer id, String title, String desc, String pathAchieved, String pathUnachieved,
            int status, int seq) {
        // No locked icon and not hidden. The caller picks the sequence.
        this(id, title, desc, pathAchieved, pathUnachieved, null, status, seq, false);
    }

    /**
     * Constructor of an Achievement object.
     * 
     * @param id
     * @param title
     * @param desc
     * @param pathAchieved
     * @param pathUnachieved
     * @param pathLocked
     * @param status
     * @param seq
     */
    public Achievement(Integer id, String title, String desc, String pathAchieved, String pathUnachieved,
            String pathLocked, int status, int seq, boolean hidden) {
        // This constructor does no unboxing, so a null id is stored as is.
        _id = id;
        _title = title;
        _description = desc;
        _achievedIconPath = pathAchieved;
        _unachievedIconPath = pathUnachieved;
        _lockedIconPath = pathLocked;
        _status = status;
        _seq = seq;
        _hidden = hidden;
    }

    /**
     * Get the value of the achieved icon path field
     * 
     * @return the achieved icon path
     */
    public String getAchievedIconPath() {
        return _achievedIconPath;
    }

    /**
     * Get the value of the description field
     * 
     * @return the description
     */
    public String getDescription() {
        return _description;
    }

    /**
     * Get the value of the hidden field of this achievement
     * 
     * @return the hidden value of this achievement
     */
    public boolean getHidden() {
        return _hidden;
    }

    /**
     * Get the value of the ID field of this achievement
     * 
     * @return the id
     */
    public Integer getId() {
        return _id;
    }

    /**
     * Get the value of the locked icon path field
     * 
     * @return the locked icon path
     */
    public String getLockedIconPath() {
        return _lockedIconPath;
    }

    /**
     * Get the value of the sequence field
     * 
     * @return the sequence
     */
    public int getSeq() {
        return _seq;
    }

    /**
     * get whether the achievement is achieved
     * 
     * @return {@link #STATUS_ACHIEVED} or {@link #STATUS_UNACHIEVED}
     */
    public int getStatus() {
        return _status;
    }

    /**
     * Get the value of the title field
     * 
     * @return the title
     */
    public String getTitle() {
        return _title;
    }

    /**
     * Get the value of the unachieved icon path field
     * 
     * @return the unachieved icon path
     */
    public String getUnachievedIconPath() {
        return _unachievedIconPath;
    }

    public void setDescription(String description) {
        _description = description;
    }

    public void setHidden(boolean hidden) {
        _hidden = hidden;
    }

    public void setSeq(int seq) {
        _seq = seq;
    }

    /**
     * Any int is accepted. The list treats every value other than STATUS_ACHIEVED as not achieved.
     */
    public void setStatus(int status) {
        _status = status;
    }

    public void setTitle(String title) {
        _title = title;
    }

}
