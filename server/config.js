// Local Parse Server that stands in for the app's backend (tests and the start command).
const path = require('path');

module.exports = {
  appId: 'adapp-local',
  clientKey: 'adapp-client-key',
  masterKey: 'adapp-master-key',
  databaseURI: 'postgres://adapp:adapp@127.0.0.1:5432/adapp',
  serverURL: 'http://127.0.0.1:1337/parse',
  publicServerURL: 'http://127.0.0.1:1337/parse',
  port: 1337,
  mountPath: '/parse',
  allowClientClassCreation: true,
  filesAdapter: {
    module: '@parse/fs-files-adapter',
    options: { filesSubDirectory: '' },
  },
  fileUpload: { enableForPublic: true, enableForAnonymousUser: true, enableForAuthenticatedUser: true },
  logLevel: 'error',
};
