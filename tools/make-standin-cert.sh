#!/bin/bash
# Makes stubs/server/standin.p12: the stand-in server's self-signed TLS certificate for the app's hosts.
# Run again, with the host added below, when the app reaches a new https host.
set -euo pipefail
cd "$(dirname "$0")/../stubs/server"
HOSTS="api.newsapp.example api.talents.example api.headline-app.example api.example api.headline.example
 img.news.example api.news-app.example updates.jobsite.example resume.jobsite.example recruit.example
 portal.jobsite.example mobileapi.newsapp.example backend.jobsite.example api.sample-news.example api.news.example
 api.news-service.example api.news-portal.example api.app.example www.news-portal.example
 mobileapi.news-portal.example api.service.example api.newsfeed.example native.app.example localhost"
SAN=$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done)ip:127.0.0.1
rm -f standin.p12
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 36500 -dname CN=standin -ext "SAN=$SAN" \
  -keystore standin.p12 -storetype PKCS12 -storepass standin -keypass standin
