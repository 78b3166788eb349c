/*
 * Maps a T_USER_PROFILE row to a user name, an email and a one-to-one User link, read and written
 * through plain getters and setters.
 */
package com.ixvoro.oasis.carrier.common.entity.security;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "T_USER_PROFILE")
public class UserProfile implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IDENTITY generation lets the database assign the key on insert, so id stays null on a new
     * profile until it is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String userName;

    private String email;

    /**
     * The foreign key lives in this table's USER_ID column, so this side owns the link.
     */
    @OneToOne
    @JoinColumn(name = "USER_ID")
    private User user;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
