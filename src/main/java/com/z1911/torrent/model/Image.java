package com.z1911.torrent.model;

/**
 * The backend's answer to an image search (Client.TorrentScanner.searchImage). Nothing reads it
 * yet.
 */
public class Image {
}
