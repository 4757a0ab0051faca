package com.drabetro.cloud.entities;

/** A push payload: a NewItem parsed from the message JSON. */
public class PushNotificationEntity extends NewItem {
}
