package com.zenvirex.computerlauncher.pctheme.models;

/**
 * Base type of a listed notification; services.NotifyEntity holds the data.
 */
public class AppNotificationModel {
}
